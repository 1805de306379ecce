package com.fast.secure.unlimited.ui.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.android.billingclient.api.Purchase;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.security.KeyPair;
import java.security.Signature;
import java.time.Duration;
import java.util.Base64;

import app.analytics.SdkManager;
import app.core.DeviceInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the screen tests of this package: looper time, the screens
 * the app asks for, a tap on a star, and a purchase as Play signs it.
 */
final class StoreWalk {

    private StoreWalk() {
    }

    /** Runs the main looper over ms of its clock, taking as long in real time (the app's threads keep up). */
    static void step(long ms) {
        for (long done = 0; done < ms; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app asked Android to start, or null. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Drops what the app asked to start so far: the popups home opens first, closed by the user. */
    static void closePopups() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** The user's tap on the given star (1-5) of a five-star bar. */
    static void tapStar(View bar, int star) {
        float x = (star - 0.5f) * bar.getWidth() / 5;
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(up);
        up.recycle();
    }

    /** A purchase of productId as Play signs it with key, bound to this user and device (uid_androidId). */
    static Purchase purchase(String productId, String token, KeyPair key) throws Exception {
        String json = new JSONObject().put("productId", productId).put("purchaseToken", token)
                .put("obfuscatedAccountId", SdkManager.getUid() + "_" + DeviceInfo.getAndroidId()).toString();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(key.getPrivate());
        signer.update(json.getBytes("UTF-8"));
        return new Purchase(json, Base64.getEncoder().encodeToString(signer.sign()));
    }
}
