package radio.sectoy;

import android.view.View;

import butterknife.a.b_2;

class SleepTimerClickListener extends b_2 {
    final SleepTimerActivity activity;

    SleepTimerClickListener(final SleepTimerActivity_ViewBinding binding, final SleepTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final View view) {
        this.activity.closeSleepTimer();
    }
}
