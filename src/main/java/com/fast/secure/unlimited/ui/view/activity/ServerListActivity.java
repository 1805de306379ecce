/*
 * Shows the server regions in two expandable lists, free and VIP, switched by tabs, and lets the
 * user pick a whole region, a single channel or smart connect. Each pick is written to
 * HomeController, ServerListManager and the static MainActivity.curSelectServer, and the activity
 * then finishes with RESULT_OK. A region with no usable channel, or a VIP channel tapped while
 * NetControl state is not 100, opens VIPUI instead. The ping button stops any live VPN and shows a
 * ConnectingDialog. uiHandler then runs messages 10001 and 10002 in turn, which start the connect
 * service and reload the lists. Ads are turned off through AppState.isAdEnabled while the lists
 * are loaded and turned back on in onDestroy.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.base.util.KeyboardUtil;
import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.AppState;
import com.fast.secure.unlimited.ads.AdManager;
import com.fast.secure.unlimited.base.AppActivity;
import com.fast.secure.unlimited.channel.Channel;
import com.fast.secure.unlimited.channel.ServerRegion;
import com.fast.secure.unlimited.databinding.AppServerListBinding;
import com.fast.secure.unlimited.listener.StatusListener;
import com.fast.secure.unlimited.adapter.ServerListAdapter;
import com.fast.secure.unlimited.config.HomeController;
import com.fast.secure.unlimited.config.NetControl;
import com.fast.secure.unlimited.config.ServerList;
import com.fast.secure.unlimited.config.ServerListManager;
import com.fast.secure.unlimited.ui.view.dialog.ConnectingDialog;
import com.fast.secure.unlimited.ui.view.dialog.StatusDialog;
import com.fast.secure.unlimited.util.AppLog;
import com.fast.secure.unlimited.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import vpn.VpnStatus;

public class ServerListActivity extends AppActivity<AppServerListBinding> {
    /**
     * Rebuilt on each loadServers call from ServerListManager.getFreeGroups; the click listeners
     * index into it by group position.
     */
    private ArrayList<ServerRegion> freeServers;
    /**
     * Filled from getAllGroups, not from a VIP-only query, so this list can hold free channels as
     * well.
     */
    private ArrayList<ServerRegion> vipServers;
    private ConnectingDialog pingDialog = null;
    private ServerListAdapter freeAdapter, vipAdapter;
    /**
     * Set only when a single channel is chosen from either list; onDestroy reads it to decide
     * whether to clear MainActivity.curSelectServer.
     */
    boolean serverPicked = false;
    /**
     * Read from the "showGuide" intent extra with a default of 0; only the value 1 swaps the
     * connect ad for the guide in message 10004.
     */
    private int showGuide = 0;
    /**
     * Bound to the main looper, so each message below runs on the UI thread; onDestroy removes all
     * pending messages.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Queued 1 s or 2 s after the ping button is pressed; it starts the connect
                // service and queues the list refresh 8000 ms later.
                case 10001:
                    ServerList.getInstance().startConnectService();
                    uiHandler.sendEmptyMessageDelayed(10002, 8 * 1000);
                    break;
                case 10002:
                    // pingDialog is created on the ping path before 10001 is sent, so here it is
                    // the dialog that path opened.
                    pingDialog.dismiss();
                    AppState.isVerified = false;
                    // Passing true rebuilds both adapters, so the lists show the data the connect
                    // service has just produced.
                    loadServers(true);
                    break;
                case 10004:
                    // Sent 100 ms after initData; with showGuide at 0 or any value but 1, the
                    // connect ad is shown instead of the guide.
                    if (showGuide != 1) {
                        AdManager.getInstance().showConnectAd(ServerListActivity.this, 5);
                    } else {
                        // post defers the guide until fastServers has gone through its pending
                        // layout, so the guide can be placed against the row.
                        binding.fastServers.post(new Runnable() {
                            @Override
                            public void run() {
                                ServerListManager.getInstance().showGuide(binding.fastServers, ServerListActivity.this);
                            }
                        });
                    }
                    break;
            }
        }
    };

    /**
     * Returns the launching intent unchanged as the result; the close, back, pick and error paths
     * all leave through here.
     */
    private void finishWithResult() {
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * The adapters are rebuilt only when isFromResume is true, but the two child-click listeners
     * below are attached on every call.
     */
    private void loadServers(Boolean isFromResume) {
        ServerListManager.getInstance().loadServerList(ServerListActivity.this);
        freeServers = ServerListManager.getInstance().getFreeGroups();
        vipServers = ServerListManager.getInstance().getAllGroups();

        if (isFromResume) {
            // Keeps ads off while the list is shown; onDestroy and both ping paths set the flag
            // back to true.
            AppState.isAdEnabled = false;
            // runOnUiThread runs the block at once when called on the main thread and posts it
            // otherwise, so adapter work always happens on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        freeAdapter = new ServerListAdapter(ServerListActivity.this, freeServers);
                        binding.freeList.setAdapter(freeAdapter);
                        // A tap on a free region picks the whole region under smart connect and
                        // closes at once, with no VIP check.
                        freeAdapter.setOnChildClickListener(new ServerListAdapter.ChildClickListener() {
                            @Override
                            public void onChildClick(int groupPosition) {
                                MainActivity.curSelectServer = "Smart Connect";
                                ServerListManager.getInstance().useSmartConnect();
                                AppLog.logMessage("setOnGroupClickListener freeList " + groupPosition);
                                HomeController.getInstance().setSelectedServer(freeServers.get(groupPosition));
                                finishWithResult();
                            }
                        });
                        AppLog.logMessage("ServerListControl " + vipServers.size());
                        vipAdapter = new ServerListAdapter(ServerListActivity.this, vipServers);
                        binding.vipList.setAdapter(vipAdapter);
                        vipAdapter.setOnChildClickListener(new ServerListAdapter.ChildClickListener() {
                            @Override
                            public void onChildClick(int groupPosition) {
                                MainActivity.curSelectServer = "Smart Connect";
                                ServerListManager.getInstance().useSmartConnect();
                                // Only the tapped region is marked visible, and
                                // notifyDataSetChanged redraws the list before the channel check
                                // below.
                                for (int i = 0; i < vipServers.size(); i++) {
                                    vipServers.get(i).setVisible(false);
                                }
                                vipServers.get(groupPosition).setVisible(true);
                                vipAdapter.notifyDataSetChanged();
                                List<Channel> newGroups = new ArrayList<>();
                                List<Channel> ipPools = vipServers.get(groupPosition).getChannels();
                                // For example, with state 50 and a region whose channels are one
                                // free but full and one VIP, newGroups stays empty. With state
                                // 100, every channel is counted.
                                if (ipPools != null && ipPools.size() > 0) {
                                    for (int j = 0; j < ipPools.size(); j++) {
                                        Channel ipPool = ipPools.get(j);
                                        // Unless the state is 100, only free channels that are not full are usable
                                        if (NetControl.getInstance().getState() != 100) {
                                            if (ipPool.getVip() == 0) {
                                                if (!ipPool.isFull()) {
                                                    newGroups.add(ipPool);
                                                }
                                            }
                                        } else {
                                            newGroups.add(ipPool);
                                        }
                                    }
                                }
                                // With no usable channel the store page opens and this activity
                                // stays on screen, so the user returns to the list.
                                if (newGroups.size() == 0) {
                                    Intent intent = new Intent(ServerListActivity.this, VIPUI.class);
                                    intent.putExtra("page_from", "server_list");
                                    startActivity(intent);
                                } else {
                                    AppLog.logMessage("setOnGroupClickListener vipList " + groupPosition);
                                    HomeController.getInstance().setSelectedServer(vipServers.get(groupPosition));
                                    finishWithResult();
                                }
                            }
                        });
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                        finishWithResult();
                    }
                }
            });
        }

        binding.freeList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                try {
                    // Clears any region pick first, so a channel pick and a region pick are never
                    // both held in HomeController.
                    HomeController.getInstance().setSelectedServer(null);
                    // This is the same rule as the region filter: when the state is not 100, a
                    // channel with a nonzero vip value opens the store page instead of being
                    // selected.
                    if (NetControl.getInstance().getState() != 100 && freeServers.get(groupPosition).getChannels().get(childPosition).getVip() != 0) {
                        // vipPromptShown keeps repeated taps from opening more than one store page
                        // before onStart runs again.
                        if (!vipPromptShown) {
                            vipPromptShown = true;
                            Intent intent = new Intent(ServerListActivity.this, VIPUI.class);
                            intent.putExtra("page_from", "server_list");
                            startActivity(intent);
                        }
                    } else {
                        serverPicked = true;
                        MainActivity.curSelectServer = freeServers.get(groupPosition).getChannels().get(childPosition).getHost();
                        // The chosen channel's region list and index go to selectServer, and the
                        // VIP list's marks are reset so only one list holds a selection.
                        ServerListManager.getInstance().selectServer((ArrayList<Channel>) freeServers.get(groupPosition).getChannels(),childPosition);
                        ServerListManager.getInstance().resetSelection(vipServers);
                        finishWithResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                    finishWithResult();
                }
                // Returning false reports the click to ExpandableListView as not handled.
                return false;
            }
        });

        binding.vipList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                try {
                    HomeController.getInstance().setSelectedServer(null);
                    // This mirrors the free-list handler, and here it is the free list whose
                    // selection is reset.
                    if (NetControl.getInstance().getState() != 100 && vipServers.get(groupPosition).getChannels().get(childPosition).getVip() != 0) {
                        if (!vipPromptShown) {
                            vipPromptShown = true;
                            Intent intent = new Intent(ServerListActivity.this, VIPUI.class);
                            intent.putExtra("page_from", "server_list");
                            startActivity(intent);
                        }
                    } else {
                        MainActivity.curSelectServer = vipServers.get(groupPosition).getChannels().get(childPosition).getHost();
                        serverPicked = true;
                        ServerListManager.getInstance().selectServer((ArrayList<Channel>) vipServers.get(groupPosition).getChannels(), childPosition);
                        ServerListManager.getInstance().resetSelection(freeServers);
                        finishWithResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The showGuide extra must be read before 10004 is queued, since that message branches on
        // it.
        showGuide = getIntent().getIntExtra("showGuide", 0);
        loadServers(true);
        uiHandler.sendEmptyMessageDelayed(10004,100);
    }

    @Override
    protected void initViews() {
        // Top padding equal to the status bar height keeps the header clear of the system bar.
        binding.serverListLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        binding.freeList.setGroupIndicator(null);
        binding.vipList.setGroupIndicator(null);
        // The smart-connect row gets its highlighted colours and icon only when
        // AppState.isNetworkEnabled is true.
        if (AppState.isNetworkEnabled) {
            binding.fastServerText.setTextColor(getResources().getColor(R.color.white));
            binding.fastServers.setBackgroundResource(R.drawable.home_country_bg);
            binding.ivFast.setImageResource(R.drawable.icon_smart);
        } else {
            binding.fastServerText.setTextColor(getResources().getColor(R.color.text_black));
            binding.fastServers.setBackgroundResource(R.drawable.home_country_bg_normal);
            binding.ivFast.setImageResource(R.drawable.icon_default);
        }
        setClickListeners(binding.close,binding.freeTab, binding.vipTab, binding.fastServers, binding.startPing);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, so the caller receives RESULT_OK even on
        // back.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued 10001, 10002 or 10004, so none of them touches the destroyed views or
        // dialog.
        uiHandler.removeCallbacksAndMessages(null);
        if (!serverPicked)
            MainActivity.curSelectServer = "";
        AppState.isAdEnabled = true;
    }

    @Override
    public void onSingleClick(View view) {
        // Each view is tested in its own if with no else, and at most one comparison matches a
        // given click.
        if (view == binding.close)
            finishWithResult();
        if (view == binding.fastServers) {
            HomeController.getInstance().setSelectedServer(null);
            MainActivity.curSelectServer = "Smart Connect";
            ServerListManager.getInstance().useSmartConnect();
            finishWithResult();
        }
        if (view == binding.freeTab) {
            binding.freeTab.setBackgroundResource(R.drawable.button_server_list);
            binding.vipTab.setBackground(null);
            binding.freeTab.setTextColor(getResources().getColor(R.color.color_main));
            binding.vipTab.setTextColor(getResources().getColor(R.color.text_gray));
            binding.freeList.setVisibility(View.VISIBLE);
            binding.vipList.setVisibility(View.GONE);
        }
        if (view == binding.vipTab) {
            binding.freeTab.setBackground(null);
            binding.vipTab.setBackgroundResource(R.drawable.button_server_list);
            binding.freeTab.setTextColor(getResources().getColor(R.color.text_gray));
            binding.vipTab.setTextColor(getResources().getColor(R.color.color_main));
            binding.freeList.setVisibility(View.GONE);
            binding.vipList.setVisibility(View.VISIBLE);
        }
        if (view == binding.startPing) {
            // With no network, a type 8 status dialog with empty callbacks is shown and the ping
            // is not started.
            if (!DeviceUtils.isNetworkAvailable(this)) {
                StatusDialog dialog = new StatusDialog(this, 8, new StatusListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onStop() {

                    }
                });
                dialog.show();
                return;
            }
            // With the VPN up, nothing happens until the type 1 dialog calls onStop. That callback
            // stops the VPN, marks HomeController off and uses a 2 s delay, against 1 s when the
            // VPN is already down.
            if (VpnStatus.isConnected()) {
                StatusDialog dialog = new StatusDialog(this, 1, new StatusListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onStop() {
                        AppState.isAdEnabled = true;
                        VpnStatus.stop();
                        HomeController.getInstance().markStateOff();
                        pingDialog = new ConnectingDialog(ServerListActivity.this);
                        pingDialog.show();
                        uiHandler.sendEmptyMessageDelayed(10001, 2000);
                    }
                });
                dialog.show();
            } else {
                AppState.isAdEnabled = true;
                pingDialog = new ConnectingDialog(this);
                pingDialog.show();
                uiHandler.sendEmptyMessageDelayed(10001, 1000);
            }
        }
    }
    /**
     * Reset to false in onStart; set by the channel-click handlers when they open VIPUI.
     */
    private boolean vipPromptShown = false;

    @Override
    protected void onStart() {
        super.onStart();
        // Returning from the store page restarts this activity, so a later VIP tap can open the
        // store page again.
        vipPromptShown = false;
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtil.hideKeyboard(this, view);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtil.showKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtil.toggleSoftInput(this, view);
    }
}
