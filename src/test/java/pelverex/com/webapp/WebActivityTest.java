/*
 * Robolectric tests of WebActivity itself, plus the shared helpers the other test classes import:
 * PORTAL, DASHBOARD, start, answer and loaded. They cover the start screen, the start intent, the
 * options menu, the URL box, link routing, popup windows, page permission and full-screen
 * requests, progress bars and ads. Each test calls the activity's WebViewClient or WebChromeClient
 * directly or clicks its views. URLs are read from the WebView shadow's last loadUrl, so reloads
 * and goBack are checked through their own counters.
 */
package pelverex.com.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import schoolspk.com.faisalabadcadet.R;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Start URL the activity loads when the intent has no extra and no data, as the first test
     * checks.
     */
    static final String PORTAL = "https://portal.example.com/";
    /**
     * Prefix of every drawer, bottom bar and account menu page.
     */
    static final String DASHBOARD = PORTAL + "student-dashboard/";

    /**
     * setup() runs create, start and resume and makes the window visible, so menus and dialogs are
     * in place.
     */
    static WebActivity start() {
        return Robolectric.buildActivity(WebActivity.class).setup().get();
    }

    /**
     * Clicks a button of whatever AlertDialog opened last; tests call it right after the action
     * that shows one.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper runs the work the click posted, such as the dialog's listener
        // callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Last URL given to loadUrl; reload and goBack leave it unchanged.
     */
    static String loaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void startShowsMainScreenLoadsPortalAndAsksPermissions() {
        WebActivity activity = start();
        assertEquals(PORTAL, loaded(activity.webView));
        assertNotNull(activity.getSupportActionBar());
        for (View bar : new View[]{activity.toolbar, activity.bottomNavigation, activity.horizontalProgressContainer, activity.simpleProgressBar, activity.adView}) {
            assertEquals(View.VISIBLE, bar.getVisibility());
        }
        // The activity asks for requiredPermissions at start, in the same order.
        assertEquals(Arrays.asList(activity.requiredPermissions), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void startLoadsTheIntentsUrlExtraElseItsData() {
        // The url extra wins over the intent data when both are present.
        Intent withExtra = new Intent(Intent.ACTION_VIEW, Uri.parse("https://data.example.com/")).putExtra("url", "https://extra.example.com/");
        assertEquals("https://extra.example.com/", loaded(Robolectric.buildActivity(WebActivity.class, withExtra).setup().get().webView));
        Intent withData = new Intent(Intent.ACTION_VIEW, Uri.parse("https://data.example.com/"));
        assertEquals("https://data.example.com/", loaded(Robolectric.buildActivity(WebActivity.class, withData).setup().get().webView));
    }

    @Test
    public void optionsMenuLoadsPagesAndOpensLinks() {
        WebActivity activity = start();
        // 13 = 3 page items + 6 contact links + share + settings + exit + the URL box.
        assertEquals(13, activity.toolbar.getMenu().size());
        int[] pageItems = {R.id.profile, R.id.change_password, R.id.logout};
        // Parallel to pageItems: profile loads index.php and change_password loads my-profile.php.
        String[] pages = {"index.php", "my-profile.php", "logout.php"};
        for (int i = 0; i < pageItems.length; i++) {
            shadowOf(activity).clickMenuItem(pageItems[i]);
            assertEquals(DASHBOARD + pages[i], loaded(activity.webView));
        }
        // Each contact item starts a view intent with its link as data.
        int[] linkItems = {R.id.call_school, R.id.call_school2, R.id.whatsapp_school, R.id.email_school, R.id.website_school, R.id.map_school};
        String[] links = {"tel:+10000000001", "tel:+10000000002", "https://wa.me/10000000003", "mailto:office@school.example.com", "http://school.example.com", "https://maps.example.com/?q=School"};
        for (int i = 0; i < linkItems.length; i++) {
            shadowOf(activity).clickMenuItem(linkItems[i]);
            assertEquals(links[i], shadowOf(activity).getNextStartedActivity().getDataString());
        }
        shadowOf(activity).clickMenuItem(R.id.shareapp);
        // Share starts a chooser, and the send intent sits inside EXTRA_INTENT.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=schoolspk.com.faisalabadcadet"));
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.exit);
        // Exit clears the WebView cache before finishing.
        assertTrue(shadowOf(activity.webView).wasClearCacheCalled());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void urlBoxLoadsAnHttpAddressRejectsOthersAndCloses() {
        WebActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.launchurl);
        assertEquals(View.VISIBLE, activity.urlLayout.getVisibility());
        // Go and Close are found by position, children 1 and 2 of urlLayout, so reordering the
        // layout breaks this test.
        View go = activity.urlLayout.getChildAt(1), close = activity.urlLayout.getChildAt(2);
        activity.urlEditText.setText("ftp://files.example.com/");
        go.performClick();
        // Only http(s) addresses are accepted; ftp gets a toast and the box stays open.
        assertEquals("Invalid url", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.urlLayout.getVisibility());
        activity.urlEditText.setText("https://typed.example.com/");
        go.performClick();
        assertEquals("https://typed.example.com/", loaded(activity.webView));
        assertEquals(View.GONE, activity.urlLayout.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.launchurl);
        close.performClick();
        assertEquals(View.GONE, activity.urlLayout.getVisibility());
    }

    @Test
    public void linksStayInTheWebViewOrGoToTheirApp() {
        WebActivity activity = start();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // false keeps a web link in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://portal.example.com/page"));
        // true means the activity handled the link, here by starting a dial intent.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel:+10000000001"));
        assertEquals("tel:+10000000001", shadowOf(activity).getNextStartedActivity().getDataString());
        ComponentName app = new ComponentName("com.example.scanner", "com.example.scanner.Scan");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("scanner");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "intent://scan/#Intent;scheme=scanner;package=com.example.scanner;end"));
        assertEquals("scanner://scan/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void intentLinkWithoutAppOpensItsFallbackUrl() {
        WebActivity activity = start();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // No app handles scheme noapp, so the percent-encoded S.browser_fallback_url is decoded
        // and used.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "intent://scan/#Intent;scheme=noapp;S.browser_fallback_url=https%3A%2F%2Ffallback.example.com%2F;end"));
        assertEquals("https://fallback.example.com/", loaded(activity.webView));
        // The fallback is both loaded in the WebView and sent out as a view intent.
        assertEquals("https://fallback.example.com/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    static WebView openPopup(WebActivity activity) {
        // The popup WebView comes back through the transport carried by the Message.
        WebView.WebViewTransport transport = activity.webView.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        // isDialog is false and isUserGesture is true; returning true means the activity created
        // the window.
        assertTrue(shadowOf(activity.webView).getWebChromeClient().onCreateWindow(activity.webView, false, true, message));
        return transport.getWebView();
    }

    @Test
    public void popupWindowOpensOverThePageAndCloses() {
        WebActivity activity = start();
        WebView popup = openPopup(activity);
        // The popup is kept in popupWebView, added to webContainer and shown by making
        // windowContainer visible.
        assertSame(activity.popupWebView, popup);
        assertSame(activity.webContainer, popup.getParent());
        assertEquals(View.VISIBLE, activity.windowContainer.getVisibility());
        // Closing through the popup's own client hides the container and removes the popup view.
        shadowOf(popup).getWebChromeClient().onCloseWindow(popup);
        assertEquals(View.GONE, activity.windowContainer.getVisibility());
        assertEquals(0, activity.webContainer.getChildCount());
    }

    @Test
    public void backInsideAPopupGoesBackInItsHistoryFirst() {
        WebActivity activity = start();
        WebView popup = openPopup(activity);
        shadowOf(popup).setCanGoBack(true);
        // Back goes through the popup's history first.
        activity.onBackPressed();
        assertEquals(1, shadowOf(popup).getGoBackInvocations());
        assertEquals(View.VISIBLE, activity.windowContainer.getVisibility());
        shadowOf(popup).setCanGoBack(false);
        // With no popup history, back closes the popup instead of leaving the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.windowContainer.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pagePermissionsAreGrantedAndFullScreenVideoCoversTheWindow() {
        WebActivity activity = start();
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        String[] asked = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};
        String[][] granted = new String[1][];
        // Fake request that records the array passed to grant, or an empty array for deny.
        PermissionRequest request = new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(PORTAL); }
            public String[] getResources() { return asked; }
            public void grant(String[] resources) { granted[0] = resources; }
            public void deny() { granted[0] = new String[0]; }
        };
        chrome.onPermissionRequest(request);
        // Nothing is decided until the dialog is answered.
        assertNull(granted[0]);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, granted[0].length);
        chrome.onPermissionRequest(request);
        answer(AlertDialog.BUTTON_POSITIVE);
        // Allow grants exactly the resources asked, as the same array instance.
        assertSame(asked, granted[0]);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View video = new View(activity);
        boolean[] hidden = {false};
        // Full-screen video is added to the decor view, so it covers the toolbar and bars.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(decor, video.getParent());
        chrome.onHideCustomView();
        // Hiding removes the view and runs the callback given with it.
        assertEquals(null, video.getParent());
        assertTrue(hidden[0]);
    }

    @Test
    public void progressBarsShowWhileLoadingAndHideAtOneHundred() {
        WebActivity activity = start();
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        // Opened first so the popup's window progress bar exists.
        WebView popup = openPopup(activity);
        // Progress below 100 shows both main bars and the window bar, and sets the horizontal
        // bar's value.
        chrome.onProgressChanged(activity.webView, 40);
        assertEquals(40, activity.progressBar.getProgress());
        for (View bar : new View[]{activity.progressBar, activity.simpleProgressBar, activity.windowProgressBar}) {
            assertEquals(View.VISIBLE, bar.getVisibility());
        }
        // 100 from the popup's client hides the main page's bars too, so the bars are shared
        // between the two WebViews' clients.
        shadowOf(popup).getWebChromeClient().onProgressChanged(popup, 100);
        for (View bar : new View[]{activity.progressBar, activity.simpleProgressBar, activity.windowProgressBar}) {
            assertEquals(View.GONE, bar.getVisibility());
        }
    }

    @Test
    public void bannerShowsAndTheInterstitialShowsOnceLoaded() {
        WebActivity activity = start();
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        // The banner view is the adView container's only child.
        assertEquals(1, activity.adView.getChildCount());
        // The interstitial appears as the latest dialog, showing once its load callback has fired.
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertNotNull(interstitial);
        assertTrue(interstitial.isShowing());
    }
}
