/*
 * Maps each of four directions to a fixed angle in degrees, returned by getAngle.
 */
package com.example.bufferprogressbar.indicator;

public enum Direction {
    DEFAULT(-90),
    LEFT(180),
    RIGHT(0),
    BOTTOM(90);
    int angle;

    Direction(int i) {
        angle = i;
    }

    public int getAngle() {
        return angle;
    }
}
