package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.android.billingclient.api.Purchase;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyPair;
import java.security.Signature;
import java.time.Duration;
import java.util.Base64;

import app.analytics.SdkManager;
import app.core.DeviceInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the store, offer, review, privacy, feedback and rating screen tests: looper time, the screens
 * the app asks for, a PNG of a screen, and a purchase as Play signs it.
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

    /** Saves the screen as target/screens/NAME.png. */
    static void png(Activity activity, String name) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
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
