/*
 * Checks whether NotificationService is among the services that ActivityManager reports as
 * running, matching on the fully qualified class name.
 */
package radio.sectoy.util;

import android.app.ActivityManager;
import android.content.Context;

import radio.sectoy.Notification.NotificationService;

public class ServiceUtil {
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will list, so no small limit
        // can leave out the match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotificationService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
