/*
 * Walks the server list from home's server row: free and VIP tabs, the VIP gate for a non-VIP
 * user, the ping dialog, and three ways back to home (a picked free server, Back, and the
 * fast-servers row). HomeHost starts home with a backend whose free groups are us and de and whose
 * VIP groups add jp and sg. Home asks for the list with request code 1; the list is built from
 * that intent, and its result is handed to home through receiveResult. The pick is checked through
 * the shared static MainActivity.curSelectServer and home's country row.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.channel.ServerRegion;
import com.fast.secure.unlimited.config.ServerListManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import testsupport.home.HomeHost;
import testsupport.screens.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class ServerListActivityTest {

    private final HomeHost host = new HomeHost();

    @After
    public void stop() throws Exception {
        host.stop();
    }

    /**
     * From home's server row: free and VIP tabs, a non-VIP user picking a VIP server gets the
     * store, the ping test shows its dialog until the lists reload, a picked free server goes
     * back to home, which shows it; Back and the smart-connect row also return a result.
     */
    @Test
    public void tabsVipGatePingAndPickBackToHome() throws Exception {
        MainActivity home = host.start();
        home.findViewById(R.id.channel_chose).performClick();
        ShadowActivity.IntentForResult[] open = {null};
        // Polls up to 3 s for home's request to start the list for a result, with request code 1.
        assertTrue(host.stepUntil(() -> (open[0] = shadowOf(home).getNextStartedActivityForResult()) != null
                && open[0].requestCode == 1, 3000));
        // Home is paused and stopped as it would be under the list, so the later restart and
        // resume run home's return path.
        host.home.pause().stop();
        ActivityController<ServerListActivity> controller = Robolectric.buildActivity(ServerListActivity.class,
                open[0].intent).setup();
        ServerListActivity list = controller.get();
        ExpandableListView free = list.findViewById(R.id.free_list);
        ExpandableListView vip = list.findViewById(R.id.vip_list);
        host.stepUntil(() -> false, 500);
        assertEquals(View.VISIBLE, free.getVisibility());
        // Three groups: a history group ahead of the two free countries.
        assertEquals(3, free.getExpandableListAdapter().getGroupCount()); // history, us, de
        Screens.save(list, "ServerListActivity");

        list.findViewById(R.id.vip_tab).performClick();
        // The VIP tab hides the free list; its own list holds history plus four countries.
        assertEquals(View.GONE, free.getVisibility());
        assertEquals(5, vip.getExpandableListAdapter().getGroupCount()); // history, us, de, jp, sg
        host.stepUntil(() -> false, 300);
        Screens.save(list, "ServerListActivity-vip");
        // The group index comes from ServerListManager's list and is used as the adapter's group
        // position, so the two orders must match.
        clickChild(vip, group(ServerListManager.getInstance().getAllGroups(), "jp"));
        // A non-VIP user's tap on a VIP server opens the store, tagged with page_from
        // "server_list", instead of picking it.
        Intent store = host.started(VIPUI.class);
        assertEquals("server_list", store.getStringExtra("page_from"));

        list.findViewById(R.id.start_ping).performClick();
        Dialog testing = ShadowDialog.getLatestDialog();
        host.stepUntil(() -> false, 300);
        // After 300 ms the ping dialog is still up; it must close within 12 s, when the lists
        // reload.
        assertTrue(testing.isShowing());
        Screens.save(testing.getWindow().getDecorView(), "ServerListActivity-ping");
        assertTrue(host.stepUntil(() -> !testing.isShowing(), 12000));

        list.findViewById(R.id.free_tab).performClick();
        // Picking the first de server finishes the list with RESULT_OK.
        clickChild(free, group(ServerListManager.getInstance().getFreeGroups(), "de"));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The list is torn down before its result reaches home, and home is only restarted after
        // the result, in the order Android would deliver them.
        controller.pause().stop().destroy();
        shadowOf(home).receiveResult(open[0].intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        host.home.restart().resume();
        host.stepUntil(() -> false, 500);
        TextView row = home.findViewById(R.id.svn_coutry_info);
        // The picked server has reached home through the result, and the row no longer shows Smart
        // Connect.
        assertEquals("127.0.0.2", MainActivity.curSelectServer);
        assertFalse(row.getText().toString(), row.getText().toString().contains("Smart Connect"));
        Screens.save(home, "MainActivity-picked");

        host.stepUntil(() -> false, 500);
        home.findViewById(R.id.channel_chose).performClick(); // again, and Back: the result still reaches home
        assertTrue(host.stepUntil(() -> (open[0] = shadowOf(home).getNextStartedActivityForResult()) != null, 3000));
        ServerListActivity again = Robolectric.buildActivity(ServerListActivity.class, open[0].intent).setup().get();
        // Back also finishes the list with RESULT_OK.
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());

        // A third list from the same intent; its fast-servers row sets the selection to "Smart
        // Connect" and finishes.
        again = Robolectric.buildActivity(ServerListActivity.class, open[0].intent).setup().get(); // the fast-servers row
        host.stepUntil(() -> false, 500);
        again.findViewById(R.id.fast_servers).performClick();
        assertTrue(again.isFinishing());
        assertEquals("Smart Connect", MainActivity.curSelectServer);
    }

    /**
     * Returns the index of the first group with that country code; a missing code fails the test
     * with an AssertionError that names it.
     */
    private static int group(List<ServerRegion> groups, String country) {
        for (int i = 0; i < groups.size(); i++) {
            if (country.equals(groups.get(i).getCountryCode())) {
                return i;
            }
        }
        throw new AssertionError("no group " + country);
    }

    /** A tap on the first server of a group, as the list hands it on. */
    private static void clickChild(ExpandableListView list, int group) {
        // A collapsed group has no flat positions for its children, so it is expanded first. The
        // packed position of child 0 becomes the flat row index; for example, with only group 1
        // expanded, group 0 is row 0, group 1 is row 1 and its first child is row 2.
        // performItemClick with a null view then goes through the list's child-click handling.
        list.expandGroup(group);
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
        list.performItemClick(null, position, 0);
    }
}
