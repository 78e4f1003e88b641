/*
 * Pauses the radio when a call rings and restarts it once the phone is idle again. Each broadcast
 * this receiver gets registers one shared static listener for call-state changes. That listener
 * reads and writes the shared RadioState.radioState and sets resumeAfterCall when it pauses, so it
 * only undoes a pause it made itself. An answered call goes ringing, off-hook, idle, so playback
 * returns when the call ends, while outgoing calls never ring and are left alone.
 */
package radio.sectoy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class IncomingCall extends BroadcastReceiver {
    /**
     * A single static instance, so repeated broadcasts register the same listener object instead
     * of new ones.
     */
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
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    System.out.println("Входящий звонок");
                    RadioState.setPlayState("stop");

                    new HistoryPlaylist().updateOffset(false, 0);

                    new PlaybackControl().stopPlayback();
                    RadioState.radioState.resumeAfterCall = true;
                }
            }

            if (RadioState.radioState.resumeAfterCall && state == TelephonyManager.CALL_STATE_IDLE){
                System.out.println("Звонок Завершен");
                // Cleared before resuming so that a later idle state, such as after an outgoing
                // call, does not restart playback.
                RadioState.radioState.resumeAfterCall = false;

                RadioState.setPlayState("play");

                new RadioState().fetchTrackInfo();

                new PlaybackControl().startPlayback();
            }
        }
    }
}
