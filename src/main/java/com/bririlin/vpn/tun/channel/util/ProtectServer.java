/*
 * Runs a thread that listens on a filesystem Unix socket named protect_path in the app's data
 * directory. For each client it reads one byte, takes the first file descriptor passed with it,
 * calls the service's protect on that number, closes the descriptor and replies with a zero byte.
 * Accepts run on this thread, and each connection is handled on a three-thread pool. If accept
 * throws, the server closes and rebinds; the loop ends when rebinding fails, which always happens
 * once stopServer has cleared running.
 */
package com.bririlin.vpn.tun.channel.util;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.ParcelFileDescriptor;

import com.bririlin.vpn.tun.channel.VpnApp;
import com.bririlin.vpn.tun.channel.service.TunVpnService;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ProtectServer extends Thread {
    private LocalServerSocket serverSocket;
    /**
     * Cleared by stopServer. bindServer refuses to rebind once it is false, and that ends the
     * accept loop after its next failure.
     */
    private boolean running = true;
    private TunVpnService service;
    private ScheduledExecutorService scheduler;

    public ProtectServer(TunVpnService service) {
        this.service = service;
        scheduler = new ScheduledThreadPoolExecutor(3);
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

    private final void handleProtect(final LocalSocket socket) {
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream inputStream = socket.getInputStream();
                    OutputStream outputStream = socket.getOutputStream();
                    // The read is needed because LocalSocket exposes ancillary descriptors only
                    // after a read has received them.
                    inputStream.read();
                    FileDescriptor[] fds = socket.getAncillaryFileDescriptors();
                    FileDescriptor fd = fds[0];
                    // The raw fd number is only reachable through the private "descriptor" field.
                    Field field = fd.getClass().getDeclaredField("descriptor");
                    field.setAccessible(true);
                    int descriptor = field.getInt(fd);
                    DebugLogger.logLogcat("TAG-JNI VpnProtectThread protect " + descriptor);
                    service.protect(descriptor);
                    // adoptFd takes ownership of the received descriptor, so closing it releases
                    // this process's copy once protect has used the number.
                    ParcelFileDescriptor.adoptFd(descriptor).close();

                    // The zero byte tells the client that protect has been called.
                    outputStream.write(0);
                    outputStream.flush();
                    inputStream.close();
                    outputStream.close();

                } catch (IOException | NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // The socket is closed whether or not handling succeeded.
                        socket.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    private final boolean bindServer() {
        if (!running) {
            return false;
        }

        try {
            String path = "/data/data/" + VpnApp.app.getPackageName() + "/protect_path";
            DebugLogger.logLogcat("VpnStatusThread protect_path = " + path);
            // Removes any leftover socket file, because binding to a path that already exists
            // fails.
            new File(path).delete();
            LocalSocket sender = new LocalSocket();
            sender.bind(new LocalSocketAddress(path, LocalSocketAddress.Namespace.FILESYSTEM));
            // LocalServerSocket(FileDescriptor) expects an already bound descriptor and starts
            // listening on it.
            serverSocket = new LocalServerSocket(sender.getFileDescriptor());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public final void stopServer() {
        running = false;
        closeServer();
    }

    @Override
    public void run() {
        // Thread.run does nothing here, since no Runnable was given.
        super.run();
        if (bindServer()) {
            while (running) {
                try {
                    LocalSocket socket = serverSocket.accept();
                    handleProtect(socket);
                } catch (Exception e) {
                    // Rebinding after any accept error keeps the server alive until stopServer.
                    closeServer();
                    if (!bindServer()) {
                        break;
                    }
                }
            }
        }
    }
}
