package com.tencent.pay.adapter;

import android.app.Activity;
import android.content.Context;

/**
 * One payment channel (PaymentManager picks it from the pay config's Channel; GooglePayChannel for "GP").
 */
public abstract class PayAdapter {

    /**
     * Starts a payment.
     *
     * @param args 0: product id, 1: Boolean subscription
     */
    public abstract void pay(Activity activity, Object... args);

    public abstract void onExit(Context context);

    public abstract boolean initChannel(Context context);
}
