/*
 * Formats a seconds count as an hh:mm:ss string and reads a stored connection time. It works
 * through a single shared instance that is created on the first getInstance call.
 */
package com.fast.secure.unlimited.config;

import android.app.Activity;
import android.content.SharedPreferences;

//连接时长
public class ConnectTimer  {

    private SharedPreferences prefs = null;

    private static ConnectTimer instance;
    private ConnectTimer() {

    }
    //获取实例
    public static ConnectTimer getInstance() {
        if (instance == null) {
            instance = new ConnectTimer();
        }
        return instance;
    }

    /**
     * Splits the seconds into hours, minutes and seconds, pads any part below 10 with a leading
     * zero, and appends the result to the prefix. For example, prefix "" and time 3725 give min
     * 62, hour 1, second 5 and then min 2, so "01:02:05"; hours never wrap, so 100 hours prints
     * "100".
     */
    public String formatDuration(String duration, Long time) {
        Long min = time / 60;
        Long hour = min / 60;
        Long second = time % 60;
        min = min % 60;
        if (hour < 10) {
            duration = duration + "0" +hour + ":";
        } else {
            duration = duration + hour + ":";
        }
        if (min < 10) {
            duration = duration + "0" + min + ":";
        } else {
            duration = duration + min + ":";
        }
        if (second < 10) {
            duration = duration + "0" + second;
        } else {
            duration = duration + second;
        }
        return duration;
    }

    public long getConnectTime(){
        // Returns 0 while no preferences object is held, and also 0 when the key is absent.
        if (prefs == null) {
            return 0;
        }
        return prefs.getLong("connect_time", 0);
    }

    public void startTimer(Activity activity){

    }

    public void saveConnectTime(long time){

    }

    public void stopTimer(Activity activity){

    }

}
