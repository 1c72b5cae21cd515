/*
 * Robolectric tests of moving between pages: drawer, bottom bar, swipe refresh, the error layout's
 * buttons and the back key. Each test drives WebActivity through its real views and listeners and
 * reads the result off the WebView shadow. goOffline and failedLoad set up shared states, while
 * start, loaded, DASHBOARD and PORTAL come from WebActivityTest. Robolectric resets the
 * environment per test, so a network removed by goOffline stays gone only for the rest of that
 * test.
 */
package pelverex.com.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelverex.com.webapp.WebActivityTest.DASHBOARD;
import static pelverex.com.webapp.WebActivityTest.PORTAL;
import static pelverex.com.webapp.WebActivityTest.loaded;
import static pelverex.com.webapp.WebActivityTest.start;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import schoolspk.com.faisalabadcadet.R;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Clearing the shadow's active network makes the activity's connectivity checks see no
     * network.
     */
    static void goOffline(WebActivity activity) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void drawerOpensFromTheToolbarAndEachItemLoadsItsPage() {
        WebActivity activity = start();
        // Single-element array so the anonymous listener can write the latest state back to the
        // test.
        int[] drawerState = {DrawerLayout.STATE_IDLE};
        activity.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerState[0] = newState;
            }
        });
        // The toolbar's navigation icon is an ImageButton child; clicking every such child opens
        // the drawer without depending on the child's index.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
        // Settling shows the drawer began to open; the test does not wait for it to settle.
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]);
        int[] items = {R.id.nav_index, R.id.nav_timeline, R.id.nav_attendance_summary, R.id.nav_attendance_history,
                R.id.nav_fee_history, R.id.nav_fee_cards, R.id.nav_examination_summary, R.id.nav_examination_comparison,
                R.id.nav_home_work, R.id.nav_notice_board, R.id.nav_events, R.id.nav_sms_detail};
        // Parallel to items by index; the events item's page is events-detail.php, not events.php.
        String[] pages = {"index", "timeline", "attendance-summary", "attendance-history", "fee-history", "fee-cards",
                "examination-summary", "examination-comparison", "home-work", "notice-board", "events-detail", "sms-detail"};
        // Equal sizes pin the drawer menu to exactly these twelve items, so adding one without
        // extending both arrays fails here.
        assertEquals(items.length, activity.navigationView.getMenu().size());
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction dispatches to the NavigationView's selection listener,
            // DrawerItemListener, just as a tap would.
            activity.navigationView.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(DASHBOARD + pages[i] + ".php", loaded(activity.webView));
        }
        // Every pick closed the drawer, so it is closed after the loop.
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void bottomBarItemsLoadTheirPages() {
        WebActivity activity = start();
        // The bottom bar carries nav_fee_history, a drawer id, and bottom_home, which the drawer
        // switch maps to the index page together with nav_index.
        activity.bottomNavigation.setSelectedItemId(R.id.nav_fee_history);
        assertEquals(DASHBOARD + "fee-history.php", loaded(activity.webView));
        activity.bottomNavigation.setSelectedItemId(R.id.bottom_home);
        assertEquals(DASHBOARD + "index.php", loaded(activity.webView));
    }

    @Test
    public void swipeReloadsThePageAndEndsTheRefresh() {
        WebActivity activity = start();
        activity.swipeRefreshLayout.setRefreshing(true);
        // SwipeRefreshLayout has no getter for its listener, so the private field is read and
        // onRefresh is called as a pull gesture would.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(activity.swipeRefreshLayout, "mListener");
        listener.onRefresh();
        // reload() leaves the last loaded URL unchanged, so the shadow's reload counter is the
        // check.
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
    }

    /**
     * Starts the activity and reports a name-resolution failure for PORTAL down.php through the
     * WebViewClient's four-argument error callback, leaving the error layout showing.
     */
    static WebActivity failedLoad() {
        WebActivity activity = start();
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, -2, "net::ERR_NAME_NOT_RESOLVED", PORTAL + "down.php");
        return activity;
    }

    @Test
    public void loadErrorShowsItsTextAndRetryLoadsTheFailingUrl() {
        WebActivity activity = failedLoad();
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", activity.errorInfoText.getText().toString());
        // On an error the WebView is blanked with about:blank while the failing URL is kept for
        // Retry.
        assertEquals("about:blank", loaded(activity.webView));
        activity.reloadButton.performClick();
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(PORTAL + "down.php", loaded(activity.webView));
    }

    @Test
    public void homeOnTheErrorPageLoadsThePortalOnlyWhenOnline() {
        WebActivity activity = failedLoad();
        // Online, Home loads PORTAL and hides the error layout.
        activity.findViewById(R.id.errorlayouHomeButton).performClick();
        assertEquals(PORTAL, loaded(activity.webView));
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        // A second failure brings the error layout back before the offline case is tried.
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, -2, "net::ERR_NAME_NOT_RESOLVED", PORTAL);
        goOffline(activity);
        activity.findViewById(R.id.errorlayouHomeButton).performClick();
        // Offline, Home only toasts and leaves the error layout up. Its text differs from the back
        // key's "No Internet!", and the tests pin both texts.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        activity.findViewById(R.id.errorlayoutExitButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesBackInHistoryAndSaysWhenOffline() {
        WebActivity activity = failedLoad();
        // Shadow history is faked, so goBack is counted rather than performed.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        // Online, back shows no toast and hides the error layout.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        goOffline(activity);
        activity.onBackPressed();
        assertEquals(2, shadowOf(activity.webView).getGoBackInvocations());
        // Offline, back still goes back but adds a toast, and the activity stays open.
        assertEquals("No Internet!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAtTheFirstPageFinishes() {
        WebActivity activity = start();
        // With no history canGoBack is false, so back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
