/*
 * Dialog button handler that sends the user to this app's store listing. It first starts a view
 * intent with a market: scheme URI built from the package name. If no activity handles that, it
 * catches ActivityNotFoundException and opens the https store page for the same package.
 */
package helpers;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pririlin.KenyasTheMarriageAct2014.MainActivity;

/**
 * Opens the app's store page: market:// first, the https page where no store app answers.
 */
public final class DownloadDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DownloadDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
