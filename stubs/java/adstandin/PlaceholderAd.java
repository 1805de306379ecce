// Shared by the ad SDK stand-ins (Google Mobile Ads, AppLovin, Unity Ads, Vungle, Pangle): there is
// no ad network here. A load answers on the main looper; it fails for an empty unit id or one
// starting with "unknown", and succeeds otherwise. A full-screen ad is a plain screen with the word
// "Ad" and a close control; banners and natives are a plain view.
package adstandin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlaceholderAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Events {
        void onShown();

        void onClicked();

        void onClosed();
    }

    private static java.lang.ref.WeakReference<Activity> resumed = new java.lang.ref.WeakReference<>(null);
    private static boolean tracking = false;

    /** For SDKs that show over their own activity: follow the app's resumed activity. */
    public static void track(android.content.Context context) {
        if (tracking || !(context.getApplicationContext() instanceof android.app.Application)) return;
        tracking = true;
        ((android.app.Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) { resumed = new java.lang.ref.WeakReference<>(a); }
            public void onActivityCreated(Activity a, android.os.Bundle b) { resumed = new java.lang.ref.WeakReference<>(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    /** The activity to show over: the given one, else the last resumed one. */
    public static Activity activityFor(android.content.Context context) {
        if (context instanceof Activity) return (Activity) context;
        return resumed.get();
    }

    public static boolean isKnownUnit(String unitId) {
        return unitId != null && !unitId.isEmpty() && !unitId.startsWith("unknown");
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** A plain "Ad" view: light blue with dark text. */
    public static TextView bannerView(android.content.Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.rgb(0x10, 0x20, 0x40));
        view.setBackgroundColor(Color.rgb(0xBB, 0xDD, 0xFF));
        return view;
    }

    /** Shows the full-screen placeholder over the activity; the close control ends it. */
    public static Dialog showFullScreen(Activity activity, final Events events) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        TextView label = bannerView(activity);
        label.setTextSize(48);
        label.setOnClickListener(v -> events.onClicked());
        root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(activity);
        close.setText("Close");
        close.setContentDescription("close");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(d -> events.onClosed());
        dialog.show();
        events.onShown();
        return dialog;
    }
}
