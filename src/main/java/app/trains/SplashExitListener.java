/*
 * Dialog button handler that dismisses the dialog and then finishes the SplashActivity passed to
 * its constructor, whichever button was pressed.
 */
package app.trains;

import android.content.DialogInterface;

import com.telbevex.pakrail1.SplashActivity;

public class SplashExitListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public SplashExitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        activity.finish();
    }
}
