/*
 * Inflates R.xml.settings into a preference list. Changes take effect only at WebActivity's next
 * start, which SettingsLocationScrollTest relies on.
 */
package pelverex.com.webapp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import schoolspk.com.faisalabadcadet.R;

// Dark theme, full screen and hardware acceleration, kept in the default shared preferences that WebActivity reads.
@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
