/*
 * Builds a DownloadManager request for the confirmed URL and copies in the cookies the WebView
 * cookie store holds for that URL, plus the page's user agent, so the request carries the page's
 * session. It then enqueues the request and toasts the file name. All values are fixed by the
 * constructor when the dialog is built.
 */
package app.web.support;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.widget.Toast;

import pelverex.com.webapp.WebActivity;

// The download dialog's "yes": hands the file to DownloadManager, with the page's cookies and user agent.
public class DownloadConfirmListener implements DialogInterface.OnClickListener {

    private final WebActivity activity;
    private final String url, fileName, userAgent;

    public DownloadConfirmListener(WebActivity activity, String url, String fileName, String userAgent) {
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
        this.userAgent = userAgent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Cookies are looked up by the download URL, so a file served under the logged-in session
        // gets that session.
        request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
        request.addRequestHeader("User-Agent", userAgent);
        request.setTitle(fileName);
        // The system notification stays after completion, so the finished file can be opened from
        // it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves under the public Downloads directory with the given name; report.pdf ends up as
        // Download/report.pdf.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(activity, "Downloading " + fileName, Toast.LENGTH_SHORT).show();
    }
}
