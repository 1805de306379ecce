/*
 * Measures latency to the app's servers by running the system ping command against each distinct
 * host, in batches on a thread pool. startPing builds the host list from ServerList, moves
 * recommended hosts to the front, gives the list to UdpTester and, only when the test speed type
 * is 2, pings the first batch. Each PingThread reports to the synchronized onPingResult, which
 * stores the result and starts the next batch once the current one is complete. When every host
 * has reported, ServerList.onPingResult(true) is called. Batches after the first run only on the
 * home page or when the strategy is 1.
 */
package com.fast.secure.unlimited.speedtest;

import com.fast.secure.unlimited.AppState;
import com.fast.secure.unlimited.FasterApplication;
import com.fast.secure.unlimited.channel.Channel;
import com.fast.secure.unlimited.channel.InfoBean;
import com.fast.secure.unlimited.config.NetControl;
import com.fast.secure.unlimited.config.ServerList;
import com.fast.secure.unlimited.util.AppLog;

import app.log2.LogManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpeedTestManager {
    private static SpeedTestManager instance = null;
    /**
     * Size of each batch after the first. The first batch is the number of recommended hosts, or
     * this value when there are none.
     */
    private final int batchLimit = 120;
    private ArrayList<Channel> servers = null;
    private ExecutorService executor;
    private HashMap<String, InfoBean> results = null;
    /**
     * Running total of hosts requested so far, including any requested past the end of the list.
     * onPingResult compares finishedCount against it to tell when a batch is over.
     */
    private int batchSize = 0;
    private int finishedCount = 0;
    private int startIndex = 0;
    private boolean inHomePage = false;
    private boolean pingValueLoaded = false;
    private int failedCount = 0;
    private int successCount = 0;

    public SpeedTestManager() {

    }

    public static SpeedTestManager getInstance() {
        if (instance == null) {
            instance = new SpeedTestManager();
        }
        return instance;
    }

    /**
     * Creates a new cached pool on demand, because pingServers shuts the current pool down and
     * clears the field after queuing each batch.
     */
    private ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    /**
     * Queues one PingThread per index in [startIndex, startIndex + pingNum), clipped to the list
     * size. The parameter shadows the field, and the field advances to i + 1 for each host.
     * shutdown lets the queued tasks finish, and the next batch gets a fresh pool. With 300 hosts
     * and 5 recommended, the batches cover 0–4, 5–124, 125–244 and 245–299, while batchSize grows
     * 5, 125, 245, 365.
     */
    private void pingServers(int startIndex, int pingNum) {
        batchSize = batchSize + pingNum;
        for (int i = startIndex; i < Math.min(servers.size(), startIndex + pingNum); i++) {
            Channel server = servers.get(i);
            String host = server.getHost();
            this.startIndex = i + 1;
            getExecutor().execute(new PingThread(server, host, i));
            if (i == Math.min(servers.size(), startIndex + pingNum) - 1) {
                AppLog.logMessage("startPingHandle: pingExecutorService start shutdown ");
                if (executor != null && !executor.isShutdown()) {
                    executor.shutdown();
                    executor = null;
                }
            }
        }
    }

    /**
     * Called from every ping thread, so the lock serialises the counters and the map.
     */
    private synchronized void onPingResult(String name, InfoBean result) {
        try {
            if (!pingValueLoaded) {
                AppLog.logMessage("loading Test : ping has value  ");
                pingValueLoaded = true;
            }

            finishedCount++;
            results.put(name, result);
            // path holds the packet loss percentage text, so "100" means every packet was lost.
            // "100" is counted in successCount and any other value in failedCount.
            if (result.getPath().equals("100")) {
                successCount++;
            } else {
                failedCount++;
            }

            // Checked first because in the last batch batchSize can exceed the list size (365
            // against 300 above). There finishedCount never reaches batchSize, so completion is
            // detected here.
            if (finishedCount == servers.size()) {
                ServerList.getInstance().onPingResult(true);
                if (executor != null && !executor.isShutdown()) {
                    executor.shutdown();
                    executor = null;
                }
                AppLog.logMessage("startPingHandle : finishPing  " + finishedCount);

            } else if (finishedCount == batchSize) {
                AppLog.logMessage("startPingHandle : startNext " + batchLimit + " nums " + finishedCount);
                startNextBatch();
            }
        } catch (Exception e) {
            AppLog.logMessage("server list Exception " + e);
            e.printStackTrace();
        } catch (Error i) {
            i.printStackTrace();
        }
    }

    /**
     * Test speed type 1 counts as available without results. Otherwise this is true once any ping
     * result has arrived.
     */
    public boolean isPingAvailable() {
        if (NetControl.getInstance().getConfig().getTestSpeedType() == 1) {
            return true;
        }
        return pingValueLoaded;
    }

    /**
     * A call made off the home page with a strategy other than 1 is simply dropped. setInHomePage
     * does not replay it.
     */
    public void startNextBatch() {
        if (NetControl.getInstance().getConfig().getTestSpeedType() == 1) {
            return;
        }
        if (!inHomePage && NetControl.getInstance().getConfig().getTestSpeedStrategy() != 1) {
            AppLog.warn(LogManager.LogSource.LogFromCommon, LogManager.LogDepth.LogDepthAll,
                    "test_speed_strategy is " + NetControl.getInstance().getConfig().getTestSpeedStrategy() + " . stop ping and return");
            return;
        }
        pingServers(startIndex, batchLimit);
    }

    public void setInHomePage(boolean in) {
        if (in) {
            AppLog.warn(LogManager.LogSource.LogFromCommon, LogManager.LogDepth.LogDepthAll,
                    " Enter HomePage ,Start ping other host");
        }
        inHomePage = in;
    }

    public void startPing() {
        AppLog.logMessage("startPingHandle");
        batchSize = 0;
        finishedCount = 0;
        startIndex = 0;
        results = ServerList.getInstance().getUdpResults();
        servers = new ArrayList<Channel>();
        Set<String> filterServerHost = new HashSet<String>();
        List<Channel> allServers = ServerList.getInstance().getServerList(FasterApplication.instance, false);
        List<String> recommendList = ServerList.getInstance().getAllRecommendHosts();
        int recommendSize = recommendList.size();
        // Only the first occurrence of a host is kept. Recommended hosts are inserted at index 0,
        // so they end up at the front in reverse order of appearance.
        for (int p = 0; p < allServers.size(); p++) {
            Channel server = allServers.get(p);
            if (filterServerHost.contains(server.getHost())) {
                continue;
            }
            filterServerHost.add(server.getHost());
            if (recommendList.contains(server.getHost())) {
                servers.add(0, server);
            } else {
                servers.add(server);
            }
        }

        UdpTester.getInstance().setHosts(servers, recommendSize);

        // An empty list also takes the no-ping branch, which reports completion at once.
        if (NetControl.getInstance().getConfig().getTestSpeedType() == 2 && !servers.isEmpty()) {
            AppLog.warn(LogManager.LogSource.LogFromCommon, LogManager.LogDepth.LogDepthAll,
                    "getTest_speed_type is " + NetControl.getInstance().getConfig().getTestSpeedType() + " . start ping recommend");
            AppLog.logMessage("startPingHandle " + servers.size() + " " + startIndex + " " + recommendSize);
            int batch = recommendSize == 0 ? batchLimit : recommendSize;
            pingServers(startIndex, batch);
            AppLog.logMessage("startPingHandle : startPing " + servers.size());
        } else {
            AppLog.warn(LogManager.LogSource.LogFromCommon, LogManager.LogDepth.LogDepthAll,
                    "getTest_speed_type is " + NetControl.getInstance().getConfig().getTestSpeedType() + " . no ping ");
            ServerList.getInstance().onPingResult(true);
        }
    }

    private class PingThread extends Thread {
        Channel server;
        String host;
        int index;

        public PingThread(Channel server, String host, int index) {
            this.server = server;
            this.host = host;
            this.index = index;
        }

        @Override
        public void run() {
            super.run();
            BufferedReader testResult = null;
            Process p = null;
            try {
                // Sends 10 echo requests with a 4 second deadline.
                p = Runtime.getRuntime().exec("ping -c 10 -w 4 " + host);
                testResult = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String line = null;
                InfoBean record = new InfoBean();
                while ((line = testResult.readLine()) != null) {
                    // For a line such as "10 packets transmitted, 9 received, 10% packet loss,
                    // time 3004ms", the piece " 10% packet loss" gives "10" as the path.
                    if (line.contains("packet loss")) {
                        String[] loss = line.split(",");
                        for (String s : loss) {
                            if (s.contains("% packet loss")) {
                                String lossRate = s.split(("% packet loss"))[0].trim();
                                record.setPath(lossRate);
                            }
                        }
                    }
                    // For "rtt min/avg/max/mdev = 10.1/20.7/30.2/1.5 ms", the text after "="
                    // splits into min "10.1", avg "20" with its fraction dropped, and max "30.2".
                    // These times are stored only when AppState.isAdEnabled. Breaking leaves line
                    // non-null, which skips the branch below.
                    if (line.contains("avg")) {
                        record.setName(server.getHost());
                        record.setCount(4);
                        if (AppState.isAdEnabled) {
                            String info = line.split("=")[1].trim();
                            String[] details = info.split("/");
                            String min = details[0];
                            String avg = details[1];
                            String max = details[2];
                            if (avg.contains(".")) {
                                avg = avg.split("\\.")[0];
                            }
                            record.setMessage(avg);
                            record.setLabel(max);
                            record.setCode(min);
                        }
                        break;
                    }
                    Thread.sleep(5);
                }
                // output ended without an "avg" line: record the host as unreachable
                if (line == null) {
                    record.setName(server.getHost());
                    record.setMessage("10000");
                    record.setLabel("10000");
                    record.setCode("10000");
                    record.setCount(4);
                    record.setPath("100");
                }
                // An exception before this point is reported from the catch below as an
                // unreachable host, so it is still counted in finishedCount.
                onPingResult(server.getHost(), record);
            } catch (Exception e1) {
                // Parsing can throw too, for example an ArrayIndexOutOfBoundsException when the
                // summary has fewer than three "/" fields.
                e1.printStackTrace();
                InfoBean failed = new InfoBean();
                failed.setName(server.getHost());
                failed.setMessage("10000");
                failed.setLabel("10000");
                failed.setCode("10000");
                failed.setCount(4);
                failed.setPath("100");
                onPingResult(server.getHost(), failed);
            } catch (Error i1) {
                // An Error is only printed, and nothing is passed to onPingResult for this host.
                i1.printStackTrace();
            } finally {
                // Runs on every path, so a ping process still running after the early break is
                // stopped.
                if (testResult != null) {
                    try {
                        testResult.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                if (p != null) {
                    p.destroy();
                }
            }
        }
    }

}
