/*
 * Attaches a SleepTimerClickListener to SleepTimerActivity's close button. unbind removes the
 * listener, and calling it again throws IllegalStateException.
 */
package radio.sectoy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SleepTimerActivity_ViewBinding implements Unbinder {
  private SleepTimerActivity target;

  private View closeSleepTimerView;

  public SleepTimerActivity_ViewBinding(final SleepTimerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_sleep_timer, "method 'closeSleepTimer'");
    closeSleepTimerView = view;
    view.setOnClickListener(new SleepTimerClickListener(this, target));
  }

  @Override
  public void unbind() {
    SleepTimerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the null check.
    this.target = null;

    closeSleepTimerView.setOnClickListener(null);
    closeSleepTimerView = null;
  }
}
