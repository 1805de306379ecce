/*
 * Callback pair that tells its implementer of a start and a stop.
 */
package com.fast.secure.unlimited.listener;

public interface StatusListener {
    void onStart();
    void onStop();
}
