/*
 * Closes the sleep-timer screen on click through ButterKnife's debouncing listener, which drops a
 * click that closely follows another one.
 */
package radio.sectoy;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SleepTimerClickListener extends DebouncingOnClickListener {
    final SleepTimerActivity activity;

    SleepTimerClickListener(final SleepTimerActivity_ViewBinding binding, final SleepTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(final View view) {
        this.activity.closeSleepTimer();
    }
}
