/*
 * Cancels the download confirmation dialog on its negative button and leaves DownloadManager
 * untouched.
 */
package app.web.support;

import android.content.DialogInterface;

import pelverex.com.webapp.WebActivity;

// The download dialog's "No": closes the dialog, nothing is downloaded.
public class DownloadCancelListener implements DialogInterface.OnClickListener {

    public DownloadCancelListener(WebActivity activity, String fileName) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() dismisses the dialog and also fires any cancel listener set on it.
        dialog.cancel();
    }
}
