package com.bririlin.vpn.tun.channel.control;

public interface ResultCallback {
    /**
     * Receives a string result.
     *
     * @param value the result
     */
    void onResult(String value);
}
