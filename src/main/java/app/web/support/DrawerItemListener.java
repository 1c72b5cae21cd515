/*
 * Maps a navigation item id to one of the activity's page URL fields, loads that URL in the shared
 * WebView, then closes the drawer. The activity sits in a protected field so BottomNavListener
 * inherits the same mapping. The URL fields are read on every click, so they must be set before
 * the first selection.
 */
package app.web.support;

import android.view.MenuItem;

import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;

import pelverex.com.webapp.WebActivity;
import schoolspk.com.faisalabadcadet.R;

// The drawer's items: each loads its dashboard page and closes the drawer.
public class DrawerItemListener implements NavigationView.OnNavigationItemSelectedListener {

    protected final WebActivity activity;

    public DrawerItemListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Stays null for ids without a case; that skips the load but still closes the drawer and
        // returns true.
        String url = null;
        switch (item.getItemId()) {
            case R.id.nav_index:
            // The drawer's index entry and the bottom bar's home entry both load indexUrl.
            case R.id.bottom_home:
                url = activity.indexUrl;
                break;
            case R.id.nav_timeline:
                url = activity.timelineUrl;
                break;
            case R.id.nav_attendance_summary:
                url = activity.attendanceSummaryUrl;
                break;
            case R.id.nav_attendance_history:
                url = activity.attendanceHistoryUrl;
                break;
            case R.id.nav_fee_history:
                url = activity.feeHistoryUrl;
                break;
            case R.id.nav_fee_cards:
                url = activity.feeCardsUrl;
                break;
            case R.id.nav_examination_summary:
                url = activity.examinationSummaryUrl;
                break;
            case R.id.nav_examination_comparison:
                url = activity.examinationComparisonUrl;
                break;
            case R.id.nav_home_work:
                url = activity.homeWorkUrl;
                break;
            case R.id.nav_notice_board:
                url = activity.noticeBoardUrl;
                break;
            case R.id.nav_events:
                url = activity.eventsUrl;
                break;
            case R.id.nav_sms_detail:
                url = activity.smsDetailUrl;
                break;
        }
        if (url != null) {
            activity.webView.loadUrl(url);
        }
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        // True marks the item as selected in the drawer or bottom bar, even when no page was
        // loaded.
        return true;
    }
}
