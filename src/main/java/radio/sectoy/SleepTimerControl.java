/*
 * Single callback for turning the sleep timer off; SleepTimerActivity implements it.
 */
package radio.sectoy;

public interface SleepTimerControl {
    void turnOffSleepTimer();
}
