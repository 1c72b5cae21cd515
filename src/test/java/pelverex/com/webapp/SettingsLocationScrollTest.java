/*
 * Robolectric tests for the settings screen, the page's location requests and the toolbar reacting
 * to scrolling. Settings are toggled on SettingsActivity's list and then checked in a freshly
 * started WebActivity, since preferences are read at start. Location is checked at two levels: the
 * WebChromeClient's geolocation prompt answered through its dialog, and LocationFailureListener
 * fed hand-built results.
 */
package pelverex.com.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pelverex.com.webapp.WebActivityTest.PORTAL;
import static pelverex.com.webapp.WebActivityTest.answer;
import static pelverex.com.webapp.WebActivityTest.start;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.web.support.LocationFailureListener;
import schoolspk.com.faisalabadcadet.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsLocationScrollTest {

    @Test
    public void settingsChangedOnTheSettingsScreenAreReadAtTheNextStart() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = settings.getListView();
        // Three rows, one per preference in R.xml.settings.
        assertEquals(3, list.getAdapter().getCount());
        // Clicking rows 0 and 1 turns on the first two preferences, which the assertions below
        // show to be dark theme and full screen; row 2 is left as it is.
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(1);
        WebActivity activity = start();
        // The toolbar background must be a plain color equal to the darktoolbar color resource.
        assertEquals(activity.getResources().getColor(R.color.darktoolbar), ((ColorDrawable) activity.toolbar.getBackground()).getColor());
        // Masking with FLAG_FULLSCREEN isolates that bit among the window's other flags.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void pageIsGrantedItsPositionAndAskedLocationSettingsAreResolved() {
        WebActivity activity = start();
        Boolean[] granted = {null};
        // Negative first, then positive, with a fresh prompt each time.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            shadowOf(activity.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(PORTAL, (origin, allow, retain) -> granted[0] = allow);
            // The callback waits for the dialog, so nothing is decided before a button is pressed.
            assertNull(granted[0]);
            answer(button);
            // allow is true only for the positive button.
            assertEquals(button == AlertDialog.BUTTON_POSITIVE, granted[0]);
            granted[0] = null;
        }
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), PendingIntent.FLAG_IMMUTABLE);
        new LocationFailureListener(activity).onResult(new LocationSettingsResult(new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, resolution)));
        // The listener must have launched exactly this resolution's IntentSender.
        assertEquals(resolution.getIntentSender(), shadowOf(activity).getLastIntentSenderRequest().intentSender);
    }

    @Test
    public void locationSettingsThatNeedNoChangeAskNothing() {
        WebActivity activity = start();
        // A success status carries no resolution, so no IntentSender request is recorded.
        new LocationFailureListener(activity).onResult(new LocationSettingsResult(new Status(CommonStatusCodes.SUCCESS)));
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
    }

    static void scrollTo(WebActivity activity, int y) {
        activity.webView.scrollTo(0, y);
        long now = SystemClock.uptimeMillis();
        // The offset is set first and then a bare ACTION_UP at (0,0) is sent, so a touch handler
        // sees the new offset.
        activity.webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void scrollingThePageUpHidesTheToolbarAndDownShowsIt() {
        WebActivity activity = start();
        // Offset 0 to 300 moves the page up, and the toolbar hides.
        scrollTo(activity, 300);
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        // Back to 100, a smaller offset than before, and the toolbar shows again.
        scrollTo(activity, 100);
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
    }
}
