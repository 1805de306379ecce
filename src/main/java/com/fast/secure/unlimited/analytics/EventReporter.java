/*
 * Forwards named analytics events to SdkManager, either with a caller-built parameter map or with
 * integers packed into one, through one lazily created shared instance. Every failure is printed
 * and never reaches the caller.
 */
package com.fast.secure.unlimited.analytics;

import app.analytics.SdkManager;
import app.log.LogManager;

import java.util.HashMap;

public class EventReporter {

    private static EventReporter instance;

    private EventReporter() {
    }

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static EventReporter getInstance() {
        if (instance == null)
            instance = new EventReporter();
        return instance;
    }

    public void sendEvent(String eventName, LogManager.SendMode sendMode, HashMap<String,Object> param) {
        try {
            SdkManager.trackEventWithType(eventName, sendMode, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Integers become keys v1, v2 and so on, in argument order, so values 5 and 9 give {v1=5,
     * v2=9}. With no values an empty map is still sent.
     */
    public void sendEventWithValues(String eventName, LogManager.SendMode sendMode, int...values) {
        try {
            HashMap<String,Object> p = new HashMap<>();
            if(values.length > 0) {
                int i = 0;
                for (int v : values) {
                    p.put("v" + (++i), v);
                }
            }
            sendEvent(eventName, sendMode, p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendServerEvent(String eventName, HashMap<String,Object> param) {
        sendEvent(eventName, LogManager.SendMode.SEND_EVENT_ONLY_SERVER, param);
    }

    public void sendServerEventWithValues(String eventName, int...values) {
        sendEventWithValues(eventName, LogManager.SendMode.SEND_EVENT_ONLY_SERVER, values);
    }
}
