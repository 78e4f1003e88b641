/*
 * Drawer toggle for the history drawer. On open and on close it keeps the base toggle's behaviour
 * and writes a log line.
 */
package radio.sectoy;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class HistoryDrawerListener extends ActionBarDrawerToggle {

    final MainActivity activity;

    /**
     * The MainActivity is kept separately from the Activity given to the toggle, though this class
     * does not use it.
     */
    HistoryDrawerListener(MainActivity mainActivity, Activity toolbarActivity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(toolbarActivity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        activity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The super call keeps the toggle's indicator and accessibility state in step with the
        // drawer.
        super.onDrawerOpened(drawerView);
        System.out.println("onDrawerOpened HistoryToggle");
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        System.out.println("onDrawerClosed HistoryToggle");
    }

}
