/*
 * Finds the launcher activity through the package manager instead of naming WebActivity, builds it
 * through a full Robolectric lifecycle, and prints the start URL and whether each bar is shown. It
 * only prints and asserts nothing.
 */
package pelverex.com.webapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolspk.com.faisalabadcadet.R;

// The app's start, run by the README's start command (not by the tests): does the launcher's part
// under Robolectric, starting the manifest's MAIN/LAUNCHER activity, and prints what the screen shows.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Null if the manifest has no MAIN/LAUNCHER activity, so the next line needs one to exist.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass checks that the class is an Activity before Robolectric builds it.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launcher intent gives the activity the same intent a home screen tap would.
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        System.out.println("started: " + main.getName());
        System.out.println("web view loaded: " + shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        // Parallel arrays: names[i] labels bars[i].
        int[] bars = {R.id.toolbar, R.id.frameLayoutHorizontalProgress, R.id.SimpleProgressBar, R.id.adView, R.id.bottomnavigation};
        String[] names = {"toolbar", "progress bar", "loading spinner", "banner ad", "bottom navigation"};
        for (int i = 0; i < bars.length; i++) {
            System.out.println(names[i] + ": " + (activity.findViewById(bars[i]).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        }
    }
}
