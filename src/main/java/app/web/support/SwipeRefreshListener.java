/*
 * Reloads the current WebView page and clears the spinner at once, so the spinner ends when the
 * reload starts, not when the page finishes.
 */
package app.web.support;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import pelverex.com.webapp.WebActivity;

// Swipe to refresh: reloads the page and ends the refresh.
public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final WebActivity activity;

    public SwipeRefreshListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.webView.reload();
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
