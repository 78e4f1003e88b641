/*
 * Callback contract: onProgress receives a float progress value, and onReset signals a reset.
 */
package com.example.bufferprogressbar.indicator;

public interface ProgressListener {
    void onProgress(float progress);

    void onReset();
}
