/*
 * Runs a thread that listens on a filesystem Unix socket named stat_main in the app's data
 * directory. Each client sends 16 bytes holding transmit and receive counters; these go to
 * TrafficMonitor.updateTotals, and the client gets one zero byte back. Accepts run on this thread,
 * and each connection is handled on a three-thread pool. An accept failure closes and rebinds the
 * server, and the loop ends when rebinding fails, which happens once stopServer has cleared
 * running. stopServer also shuts down the pool.
 */
package com.bririlin.vpn.tun.channel.util;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.bririlin.vpn.tun.channel.VpnApp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class TrafficStatServer extends Thread {
    private LocalServerSocket serverSocket;
    private boolean running = true;
    private ScheduledExecutorService executor;

    public TrafficStatServer() {
        executor = new ScheduledThreadPoolExecutor(3);
    }

    private final void closeServer() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (Exception e) {
            }
            serverSocket = null;
        }
    }

    private final void handleConnection(final LocalSocket socket) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream inputStream = socket.getInputStream();
                    OutputStream outputStream = socket.getOutputStream();
                    // Two little-endian longs: tx total, then rx total.
                    byte[] buffer = new byte[16];
                    // One read must return all 16 bytes. A short read counts as an error, and the
                    // connection is closed without a reply.
                    if (inputStream.read(buffer) != 16) {
                        throw new IOException("Unexpected traffic stat length");
                    }

                    ByteBuffer byteBuffer = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
                    long tx = byteBuffer.getLong(0);
                    long rx = byteBuffer.getLong(8);
                    // updateTotals adds these counters to the saved baseline and keeps a total
                    // only if it grows.
                    TrafficMonitor.INSTANCE.updateTotals(tx, rx);

                    // The zero byte tells the client that the counters were taken.
                    outputStream.write(0);
                    outputStream.flush();
                    inputStream.close();
                    outputStream.close();
                } catch (Throwable e) {
                }
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        });
    }

    private final boolean bindServer() {
        if (!running) {
            return false;
        }

        try {
            String path = "/data/data/" + VpnApp.app.getPackageName() + "/stat_main";
            // Removes any leftover socket file, because binding to an existing path fails.
            new File(path).delete();
            LocalSocket sender = new LocalSocket();
            sender.bind(new LocalSocketAddress(path, LocalSocketAddress.Namespace.FILESYSTEM));
            // The constructor starts listening on the already bound descriptor.
            serverSocket = new LocalServerSocket(sender.getFileDescriptor());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public final void stopServer() {
        running = false;
        closeServer();
        // A connection accepted after this makes execute throw. The run loop treats that like an
        // accept failure, and rebinding then fails because running is false.
        executor.shutdown();
    }

    @Override
    public void run() {
        // Thread.run does nothing here, since no Runnable was given.
        super.run();
        if (bindServer()) {
            while (running) {
                try {
                    LocalSocket socket = serverSocket.accept();
                    handleConnection(socket);
                } catch (Exception e) {
                    closeServer();
                    if (!bindServer()) {
                        break;
                    }
                }
            }
        }
    }
}
