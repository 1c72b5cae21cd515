/*
 * Reuses the drawer listener unchanged for the bottom bar. The inherited onNavigationItemSelected
 * satisfies both listener interfaces, so a bottom pick also closes the drawer and returns true.
 */
package app.web.support;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import pelverex.com.webapp.WebActivity;

// The bottom bar's items load the same pages as the drawer's items of the same ids.
public class BottomNavListener extends DrawerItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public BottomNavListener(WebActivity activity) {
        super(activity);
    }
}
