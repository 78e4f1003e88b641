package radio.sectoy;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

/**
 * Drawer toggle for the main drawer. It locks the activity's drawer when the drawer finishes
 * opening and unlocks it when it finishes closing, and it logs each change.
 */
class MainDrawerListener extends ActionBarDrawerToggle {

    final MainActivity activity;

    MainDrawerListener(MainActivity mainActivity, Activity toolbarActivity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(toolbarActivity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        activity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Locking happens only after the base toggle has handled the open, so the indicator is
        // already in its open state.
        activity.lockDrawer();
        System.out.println("onDrawerOpened");
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Unlocking mirrors the lock taken in onDrawerOpened; without it the drawer would stay
        // locked after closing.
        activity.unlockDrawer();
        System.out.println("onDrawerClosed");
    }

}
