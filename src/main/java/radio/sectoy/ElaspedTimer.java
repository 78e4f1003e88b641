package radio.sectoy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

// Runs the elapsed play time on the main screen from the service's start until it stops
public class ElaspedTimer extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        MainActivity.elapsedTimer.setBase(SystemClock.elapsedRealtime());
        MainActivity.elapsedTimer.start();
    }

    @Override
    public void onDestroy() {
        MainActivity.elapsedTimer.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
