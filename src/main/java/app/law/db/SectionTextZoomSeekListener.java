/*
 * Changes the activity browser's text zoom as the seek bar moves, whether the user drags it or
 * code sets it.
 */
package app.law.db;

import android.widget.SeekBar;

import com.pririlin.KenyasTheMarriageAct2014.ShowCompaniesAct;

public final class SectionTextZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final ShowCompaniesAct activity;

	public SectionTextZoomSeekListener(ShowCompaniesAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Zoom is a percentage: progress 25 gives 100, the normal size.
		activity.browser.getSettings().setTextZoom(progress * 4);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
