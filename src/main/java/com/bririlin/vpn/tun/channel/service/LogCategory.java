/*
 * Names three categories for tagging log output: connect info, connect status and common.
 */
package com.bririlin.vpn.tun.channel.service;

public enum LogCategory {
    ConnectInfoLog,
    ConnectStatusLog,
    CommonLog,
}
