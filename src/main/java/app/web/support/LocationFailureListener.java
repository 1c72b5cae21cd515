/*
 * Handles the result of a Play services location settings check. When the status says the user can
 * fix the settings, it launches the status's resolution from the activity; any other code, success
 * included, does nothing.
 */
package app.web.support;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import pelverex.com.webapp.WebActivity;

// The location settings check's result: where the settings must change, the user is asked to turn location on.
public class LocationFailureListener implements ResultCallback<LocationSettingsResult> {

    /**
     * Request code that the resolution's outcome comes back with in the activity's
     * onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 2;
    private final WebActivity activity;

    public LocationFailureListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(LocationSettingsResult result) {
        Status status = result.getStatus();
        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            try {
                status.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
            } catch (IntentSender.SendIntentException ex) {
                Log.e(WebActivity.TAG, "Location settings resolution failed", ex);
            }
        }
    }
}
