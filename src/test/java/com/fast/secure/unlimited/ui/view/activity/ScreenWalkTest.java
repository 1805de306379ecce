package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fast.secure.unlimited.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import testsupport.home.HomeHost;
import testsupport.screens.Screens;
import vpn.VpnChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens within three touches of the start, on a phone of 360 by 740 dp. Each control is
 * touched at its centre through its window, as a finger would. A control that is 0 px, off the
 * screen, under the status bar or covered by another view fails the walk.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    private final HomeHost host = new HomeHost();

    @After
    public void stop() throws Exception {
        host.stop();
    }

    @Test
    public void everyControlWithinThreeTouchesIsOnScreenAndTakesItsTouch() throws Exception {
        MainActivity home = host.start();
        Screens.save(home, "walk-home");
        onScreen(home, R.id.connect_status, R.id.svn_coutry_info);

        touch(home, R.id.menu);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        assertTrue("the menu took no touch", host.stepUntil(() -> drawer.isDrawerOpen(GravityCompat.END), 1000));
        host.stepUntil(() -> false, 300);
        onScreen(home, R.id.user_id, R.id.layout_go_premium, R.id.layout_share, R.id.layout_feedback);
        touch(home, R.id.layout_rate_us);
        GradeUI grade = open(GradeUI.class);
        onScreen(grade, R.id.simpleRatingBar, R.id.ivClose, R.id.cancel_button);
        touch(grade, R.id.submit); // no stars: the feedback page
        FeedBackUI feedback = open(FeedBackUI.class);
        onScreen(feedback, R.id.user_email, R.id.suggestions, R.id.submit, R.id.ivClose);
        touch(feedback, R.id.cancel_button);
        assertTrue(feedback.isFinishing());
        assertTrue(host.stepUntil(() -> drawn(home) && !drawer.isDrawerOpen(GravityCompat.END), 1000));

        touch(home, R.id.main_vip);
        VIPUI store = open(VIPUI.class);
        onScreen(store, R.id.year_ll, R.id.month_ll, R.id.sub_now_layout);
        touch(store, R.id.week_ll);
        assertEquals("3-day free trial then 3.99/ Week", ((TextView) store.findViewById(R.id.des)).getText().toString());
        touch(store, R.id.back_listview_layout);
        assertTrue(store.isFinishing());

        touch(home, R.id.feedback);
        open(FeedBackUI.class);

        touch(home, R.id.channel_chose);
        ServerListActivity servers = open(ServerListActivity.class);
        onScreen(servers, R.id.close, R.id.start_ping, R.id.fast_servers);
        touch(servers, R.id.vip_tab);
        assertEquals(View.VISIBLE, servers.findViewById(R.id.vip_list).getVisibility());
        touch(servers, R.id.free_tab);
        ExpandableListView free = servers.findViewById(R.id.free_list);
        assertEquals(View.VISIBLE, free.getVisibility());
        touch(servers, free.getChildAt(free.getChildCount() - 1)); // the last country opens its servers
        assertTrue(free.isGroupExpanded(free.getExpandableListAdapter().getGroupCount() - 1));
        Screens.save(servers, "walk-servers");
        touch(servers, free.getChildAt(free.getChildCount() - 1)); // and its last server is picked
        assertTrue(servers.isFinishing());

        touch(home, R.id.open_click);
        ShadowActivity.IntentForResult[] consent = {null};
        assertTrue("the connect button took no touch", host.stepUntil(() -> (consent[0] = shadowOf(home).getNextStartedActivityForResult()) != null
                && consent[0].requestCode == VpnChannel.REQUEST_VPN_PERMISSION, 5000));
    }

    /** Starts the activity of that class that the app asked for, as the host would, and lets it settle. */
    private <T extends Activity> T open(Class<T> type) throws Exception {
        Intent[] intent = {null};
        assertTrue(type.getSimpleName(), host.stepUntil(() -> (intent[0] = host.started(type)) != null, 3000));
        T activity = Robolectric.buildActivity(type, intent[0]).setup().get();
        host.stepUntil(() -> false, 800);
        Screens.save(activity, "walk-" + type.getSimpleName());
        return activity;
    }

    /** Draws the window as the display would (the host draws no frames), which moves a sliding drawer on. */
    private static boolean drawn(Activity activity) {
        View window = activity.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    private void touch(Activity screen, int id) throws Exception {
        touch(screen, screen.findViewById(id));
    }

    /**
     * A finger's tap at the view's centre, given to its window; then the clicks it posts run. An
     * ad that the app shows over the screen is closed first by its own Close, as a user would;
     * any other window over the screen covers the view.
     */
    private void touch(Activity screen, View view) throws Exception {
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && ownerOf(dialog) == screen && dialog.getWindow().getDecorView() != view.getRootView()) {
                View close = Screens.findText(dialog.getWindow().getDecorView(), "Close");
                assertNotNull("a window covers the screen: " + dialog, close);
                touch(screen, close);
            }
        }
        float[] centre = onScreen(view);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, centre[0], centre[1], 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        host.stepUntil(() -> false, 600); // past the app's double-click window
    }

    private static Context ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private void onScreen(Activity activity, int... ids) {
        for (int id : ids) {
            onScreen(activity.findViewById(id));
        }
    }

    /** The view's centre in its window, once it is shown, has a size and lies on the screen below the status bar. */
    private float[] onScreen(View view) {
        assertNotNull(view);
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        int bar = (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
                ? 0 : view.getResources().getDimensionPixelSize(view.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        String place = name + " at " + at[0] + "," + at[1] + " size " + view.getWidth() + "x" + view.getHeight();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(place + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(place + " is off the screen", at[0] >= 0 && at[0] + view.getWidth() <= window.getWidth()
                && at[1] >= bar && at[1] + view.getHeight() <= window.getHeight());
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }
}
