/*
 * Reports whether the device has an active network of Wi-Fi or mobile type; any other type, or no
 * active network, gives false.
 */
package radio.sectoy.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import radio.sectoy.MainActivity;

public class NetworkUtil extends MainActivity {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so the method returns false before it ever
        // reads a network type.
        if (connectivityManager.getActiveNetworkInfo() == null) {
            return false;
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }
}
