/*
 * Keeps the URL that failed when the error was shown. On click it hides the error layout before
 * loading that URL again.
 */
package app.web.support;

import android.view.View;

import pelverex.com.webapp.WebActivity;

// The error layout's Retry button: hides the error and loads the failing URL again.
public class ErrorRetryListener implements View.OnClickListener {

    private final WebActivity activity;
    private final String failingUrl;

    public ErrorRetryListener(WebActivity activity, String failingUrl) {
        this.activity = activity;
        this.failingUrl = failingUrl;
    }

    @Override
    public void onClick(View view) {
        activity.errorLayout.setVisibility(View.GONE);
        activity.webView.loadUrl(failingUrl);
    }
}
