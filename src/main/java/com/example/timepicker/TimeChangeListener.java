/*
 * Callback that TimePicker calls with getTime() on each move event that drags a hand.
 */
package com.example.timepicker;

import java.util.Date;

public interface TimeChangeListener {
    void onTimeChanged(Date time);
}
