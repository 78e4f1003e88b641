/*
 * Declares no methods, so implementing it only gives a class this type.
 */
package com.example.bufferprogressbar.indicator;

public interface Marker {
}
