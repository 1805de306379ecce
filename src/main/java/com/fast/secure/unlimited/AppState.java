/*
 * Process-wide app values are kept as public static fields that other classes read and write
 * directly, with no accessors or synchronization. Every field starts at the default shown here
 * when the class loads.
 */
package com.fast.secure.unlimited;

import java.util.ArrayList;

import org.json.JSONArray;

import com.fast.secure.unlimited.model.OrderInfo;
import com.fast.secure.unlimited.channel.Channel;

public class AppState {
    public static boolean isVerified;
    public static String token = "";
    public static boolean isNetworkEnabled = true;
    public static boolean isAdEnabled = true;
    public static boolean isTrackingEnabled = true;


    /**
     * Both lists are created once when the class loads and are shared by reference with every
     * class that uses them.
     */
    public static ArrayList<Channel.PortInfo> pendingItems = new ArrayList<>();
    public static ArrayList<Channel.PortInfo> completedItems = new ArrayList<>();


    public static String currentUrl = "";
    public static boolean isRewardReady = false;
    public static boolean isPaused = false;
    /**
     * RequestParams.addCommonParams sends this counter as the "is_vip" request field.
     */
    public static int retryCount = 0;


    /**
     * When this is non-null, ChannelInfo takes its currency, price and order id from it instead of
     * from SdkManager.
     */
    public static OrderInfo currentOrder = null;
    public static boolean isDialogShown = false;
    public static JSONArray configData = null;


    public static boolean isLoggedIn = false;
    public static boolean isReady = false;
    public static boolean isSubscriptionActive = false;
    public static String lastPayload = "";
    public static boolean isDebugMode = false;
    public static boolean isCharging = false;
    public static boolean isLoading = false;
    /** Set once the disconnect report was sent (MainActivity); nothing resets it. */
    public static boolean isRetrying = false;
}
