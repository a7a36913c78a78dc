/*
 * Smoothly scrolls the activity's audio scroll view so that the line holding a given character
 * offset of audioTextView sits at the top.
 */
package app.law.db;

import android.text.Layout;

import com.pririlin.KenyasTheMarriageAct2014.ShowCompaniesAct;

public final class ScrollToLineRunnable implements Runnable{

    public final ShowCompaniesAct activity;
    public final int offset;

    public ScrollToLineRunnable(ShowCompaniesAct activity, int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public final void run() {
        final Layout layout = activity.audioTextView.getLayout();

        // The layout is null until the text view has been laid out; in that case the runnable does
        // nothing.
        if(layout != null){
            final int line = layout.getLineForOffset(offset);
            final int y = layout.getLineTop(line);
            activity.audioScrollView.smoothScrollTo(0, y);
        }
    }
}
