/*
 * Pings every server in the list and stores each server's latency and packet-loss figures in a
 * result map shared through ServerList. onStartCommand calls startPing, which clears that map,
 * copies the server list and makes sure a thread pool exists. pingAll then queues one PingThread
 * per server. Each thread runs the system ping command, parses its output into an InfoBean and
 * reports it through the synchronized onPingFinished. When the number of reports equals the node
 * count, ServerList is notified and the service stops itself.
 */
package com.fast.secure.unlimited.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fast.secure.unlimited.AppState;
import com.fast.secure.unlimited.FasterApplication;
import com.fast.secure.unlimited.channel.Channel;
import com.fast.secure.unlimited.channel.InfoBean;
import com.fast.secure.unlimited.config.ServerList;
import com.fast.secure.unlimited.ui.view.activity.MainActivity;
import com.fast.secure.unlimited.util.AppLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import vpn.VpnStatus;

public class PingService extends Service {

	private ArrayList<Channel> nodes=null;
	/**
	 * The map obtained from ServerList, so results written here are visible through ServerList;
	 * writes happen only inside the synchronized onPingFinished.
	 */
	private volatile HashMap<String, InfoBean> results;
	private ExecutorService executor;
	private boolean reachable = false;
	/**
	 * Counts reports for the current round; startPing resets it and onPingFinished compares it
	 * with nodes.size() to detect completion.
	 */
	private int finishedCount=0;
	
	private void pingAll(){
		try{

			// With a VPN connected, or with no servers, the service stops before any ping is
			// queued, so no result is stored and ServerList is not notified.
			if(VpnStatus.isConnected() || this.nodes.isEmpty()){
				stopSelf();
				return;
			}

			for (int i = 0; i < this.nodes.size(); i++) {
				Channel node = this.nodes.get(i);
				String host=node.getHost();
				if(this.executor != null && !this.executor.isShutdown())
				    this.executor.execute(new PingThread(node,host,i));
				// shutdown is called only after the last task is queued; already queued pings
				// still run, but later execute calls on this pool would be rejected, which is why
				// startPing builds a new pool once this one is shut down.
				if (i==this.nodes.size()-1)
					if (this.executor != null)
					    this.executor.shutdown();
			}
		}catch(Exception ex){

		}

	}

	/**
	 * Synchronized because every pool thread calls it, and the counter increment and the map write
	 * must not interleave.
	 */
	private synchronized void onPingFinished(String key, InfoBean value, Context ctx) {
		try
		{
			this.finishedCount++;
			this.results.put(key,value);
			// Completion relies on each node reporting exactly once, through either the normal
			// path or the exception path in PingThread.run.
			if (this.finishedCount==this.nodes.size()){
				if (ctx==null)
					ctx=MainActivity.instance;
				ServerList.getInstance().onPingResult(true);
				stopSelf();
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

	}
	
	public void startPing(){
		this.results=ServerList.getInstance().getUdpResults();
		this.results.clear();
		this.finishedCount=0;
		this.nodes=new ArrayList<>();
		this.nodes.addAll(ServerList.getInstance().getServerList(this,false));
		AppLog.logMessage("UdpClient  startPing "+this.nodes.size());
		// A cached pool starts a thread per queued task when none is idle, so all servers are
		// pinged at the same time.
		if (this.executor==null || this.executor.isShutdown())
			this.executor= Executors.newCachedThreadPool();
		pingAll();
	}


	/**
	 * Used only as a Runnable handed to the executor, so run executes on a pool thread.
	 */
	private class PingThread extends Thread {
		Channel node;
		String address;
		int index;

        public PingThread(Channel node,String address, int index){
            this.node=node;
            this.address=address;
            this.index=index;
        }

		@Override
		public void run() {
			super.run();
			Process process = null;
			BufferedReader reader = null;
			try {
				// The standard ping flags ask for up to 10 echo requests, with a 3-second overall
				// deadline.
				process = Runtime.getRuntime().exec("ping -c 10 -w 3 "+address);

				reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				InfoBean info=new InfoBean();
				while (true) {
					String line = reader.readLine();
					if (line == null) {
						// output ended without a summary line: record the node as unreachable
						info.setName(node.getHost());
						info.setMessage("10000");
						info.setLabel("10000");
						info.setCode("10000");
						info.setCount(4);
						info.setPath("100");
						break;
					}
					// Example: "10 packets transmitted, 10 received, 0% packet loss, time 9012ms"
					// splits on commas to " 0% packet loss", and the text before "% packet loss",
					// trimmed, gives a path of "0".
					if(line.contains("packet loss")) {
						String[] packet_loss = line.split(",");
						for (String s : packet_loss) {
							if (s.contains("% packet loss")) {
								String t = s.split("% packet loss")[0].trim();
								info.setPath(t);
							}
						}
					}

					// The rtt summary line is the last line read; break stops reading, and the
					// finally block then closes the reader and destroys the process.
					if (line.contains("avg")){
						info.setName(node.getHost());
						info.setCount(4);
						if (AppState.isAdEnabled){
							// Example: "rtt min/avg/max/mdev = 12.3/45.6/78.9/1.2 ms" gives code
							// "12.3", label "78.9" and message "45", the average cut at its
							// decimal point.
							String RTT = line.split("=")[1].trim();
							String[] pings = RTT.split("/");
							String ping_min = pings[0];
							String ping_avg = pings[1];
							String ping_max=pings[2];
							if (ping_avg.contains(".")){
								String[] ping_avg_hou = ping_avg.split("\\.");
								info.setMessage(ping_avg_hou[0]);
							}else{
								info.setMessage(ping_avg);
							}

							info.setLabel(ping_max);
							info.setCode(ping_min);
						}
						reachable=true;
						break;
					}else{
						// Waits briefly between lines until the summary line appears or the output
						// ends.
						Thread.sleep(10);
					}
				}
				onPingFinished(address, info, FasterApplication.instance);
			}catch (Exception e){
				e.printStackTrace();
				// Any failure, such as exec failing or a summary line with an unexpected shape, is
				// still reported, so the completion count can reach the node count.
				InfoBean failed=new InfoBean();
				failed.setName(node.getHost());
				failed.setMessage("10000");
				failed.setLabel("10000");
				failed.setCode("10000");
				failed.setCount(4);
				failed.setPath("100");
				onPingFinished(address, failed, FasterApplication.instance);
			} catch (Error e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try { reader.close(); } catch (Exception ignored) { }
				}
				if (process != null)
					process.destroy();
			}
		}
	}
    @Override
	public void onCreate(){
    	super.onCreate();
    }
    @Override
    public void onDestroy(){
    	super.onDestroy();
        if (this.executor!=null)
            this.executor.shutdown();
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startPing();
        return super.onStartCommand(intent,flags,startId);
    }

}
