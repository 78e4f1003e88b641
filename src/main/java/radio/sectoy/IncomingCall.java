package radio.sectoy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class IncomingCall extends BroadcastReceiver {
    static final PhoneCallListener phoneCallListener = new PhoneCallListener();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            System.out.println("IncomingCall: " + intent.getAction());
            TelephonyManager telephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            telephony.listen(phoneCallListener,PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            Log.e("Phone Receive Error", " " + e);
        }

    }

    public static class PhoneCallListener extends PhoneStateListener
    {
        // state 1: ringing, state 0: idle
        @Override
        public void onCallStateChanged(int state, String inNumber)
        {
            System.out.println("MyPhoneStateListener: " + state);
            // a process that the phone-state broadcast started has no player to stop or resume
            if (RadioState.radioState == null) {
                return;
            }

            if(RadioState.radioState.playState.equals("play"))
            {
                if (state == 1) {
                    System.out.println("Входящий звонок");
                    new RadioState().setPlayState("stop");

                    HistoryPlaylist hp = new HistoryPlaylist();
                    hp.updateOffset(false, 0);

                    PlaybackControl pc = new PlaybackControl();
                    pc.stopPlayback();
                    RadioState.radioState.resumeAfterCall = true;
                }
            }

            if (RadioState.radioState.resumeAfterCall && state ==0 ){
                System.out.println("Звонок Завершен");
                RadioState.radioState.resumeAfterCall = false;

                new RadioState().setPlayState("play");

                RadioState rs = new RadioState();
                rs.fetchTrackInfo();

                PlaybackControl pc = new PlaybackControl();
                pc.startPlayback();
            }
        }
    }
}
