/*
 * Keeps a single client for a filesystem-namespace Unix socket in the app's data directory. start
 * stores the callback, creates a thread pool, connects, and submits a receive loop that decodes
 * each read as GBK text and passes it to the callback. Outgoing messages run as tasks on the same
 * pool and are written only while connected. End of stream or release closes the socket and shuts
 * down the pool. release also drops the singleton, so the next getInstance builds a new client.
 */
package com.bririlin.vpn.tun.channel.util;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.bririlin.vpn.tun.channel.VpnApp;
import com.bririlin.vpn.tun.channel.control.ResultCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class LocalSocketClient {
  private static LocalSocketClient instance;
  /**
   * Static and shared by the receive loop, the send tasks and closeSocket. null means no socket is
   * open.
   */
  private static volatile LocalSocket socket;
  private volatile ExecutorService executor;
  private long lastTime = 0L;
  private ResultCallback callback;
  /**
   * Controls both the receive loop and writes. It is set from isConnected after connect, and
   * closeSocket clears it first so the loop exits at its next check.
   */
  volatile boolean connected = false;

  private LocalSocketClient() {
  }

  private void closeSocket() {
    try {
      // The finally block repeats the pool shutdown in case an exception skipped the one above.
      connected = false;
      if (socket != null) {
        socket.shutdownInput();
        socket.shutdownOutput();
        socket.close();
        socket = null;
      }

      if (executor != null && !executor.isShutdown()) {
        executor.shutdown();
        executor = null;
      }
    } catch (Exception e) {
      DebugLogger.logLogcat("SocketClient closeSocketIO " + e);
      e.printStackTrace();
    } finally {
      socket = null;
      if (executor != null && !executor.isShutdown()) {
        executor.shutdown();
        executor = null;
      }
    }
  }

  /**
   * Synchronized so that concurrent first calls create only one client.
   */
  public static synchronized LocalSocketClient getInstance() {
    if (instance == null) {
      instance = new LocalSocketClient();
    }

    return instance;
  }

  private LocalSocket getSocket() {
    return socket;
  }

  private void writeMessage(String msg) {
    try {
      if (getSocket() != null) {
        // Writes are dropped silently while not connected.
        if (!connected) {
          return;
        }

        OutputStream outputStream = getSocket().getOutputStream();
        outputStream.write(msg.getBytes());
        outputStream.flush();
      }
    } catch (IOException e) {
      DebugLogger.logLogcat("SocketClient sendMsg " + e);
      e.printStackTrace();
    }

  }

  /** Decodes the bytes up to size or the first zero byte as GBK. */
  public String toGbkString(byte[] s, int size) {
    int length;
    // Stops at the first of: array end, size, or a zero byte. With size 10 and a zero at index 3,
    // length is 3.
    for (length = 0; length < s.length && length < size && s[length] != 0; ++length) {
    }

    byte[] data = new byte[length];
    System.arraycopy(s, 0, data, 0, length);
    String result = null;

    try {
      result = new String(data, "GBK");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // Stays null if the runtime lacks GBK.
    return result;
  }

  public void release() {
    closeSocket();
    // closeSocket has already nulled the static socket, so a later getInstance and start connect
    // again.
    instance = null;
  }

  public void createSocket() {
    try {
      // Connects only when no socket exists, so a repeat call while one is open does nothing.
      if (socket == null) {
        socket = new LocalSocket();
        String path = "/data/data/" + VpnApp.app.getPackageName() + "/local_path";
        socket.connect(new LocalSocketAddress(path, LocalSocketAddress.Namespace.FILESYSTEM));
        connected = socket.isConnected();
        DebugLogger.logLogcat("SocketClient createSocket " + connected);
      }
    } catch (Exception e) {
      // On failure the socket is closed and nulled, so startReceiving then starts nothing.
      try {
        socket.close();
      } catch (IOException closeError) {
        closeError.printStackTrace();
      }
      socket = null;
      DebugLogger.logLogcat("SocketClient " + e);
    }

  }

  public void start(ResultCallback callback) {
    // The pool must exist before startReceiving, which submits its loop to this pool.
    this.callback = callback; executor =
        Executors.newCachedThreadPool();
    createSocket();
    startReceiving();
  }

  public void startReceiving() {
    if (getSocket() != null) {
      executor.execute(new Runnable() {

        public void run() {
          // No framing is applied: each read of up to 1024 bytes becomes one callback.
          while (connected) {
            try {
              InputStream inputStream = getSocket().getInputStream();
              DebugLogger.logLogcat("SocketClient receive " + connected);
              byte[] buffer = new byte[1024];
              int bytes = inputStream.read(buffer);
              if (bytes != -1) {
                String msg = toGbkString(buffer, bytes);
                if (callback != null) {
                  callback.onResult(msg);
                }
              } else {
                // -1 means the peer closed. closeSocket clears connected, which ends the loop.
                closeSocket();
                DebugLogger.logLogcat("SocketClient receive " + bytes);
              }
            } catch (Exception e) {
              DebugLogger.logLogcat("SocketClient receive " + e);
              e.printStackTrace();
              // Any exception, such as reading after the socket was closed, ends the loop.
              break;
            }
          }
        }
      });
    }
  }

  public void sendMessage(final String message) {
    // Reads the field once, so a concurrent close that nulls it cannot strike between the check
    // and the use. A pool that is already shut down rejects the task, and that rejection is
    // logged.
    ExecutorService current = executor;
    if (current == null) {
      return;
    }
    try {
      current.execute(new Runnable() {
        public void run() {
          writeMessage(message);
        }
      });
    } catch (RejectedExecutionException e) {
      DebugLogger.logLogcat("SocketClient sendMsg " + e);
    }
  }

  public enum MsgTag {
    MSG_TAG_HOSTS("host"),
    MSG_TAG_PROTECT("protect"),
    MSG_TAG_FD("fd"),
    MSG_TAG_CONNECT("onConnected"),
    MSG_TAG_DISCONNECT("onDisConnected"),
    MSG_TAG_HEARTBEAT("1"),
    MSG_TAG_FIRST_GET_UDP_DURING("udpSuccess"),
    MSG_TAG_NoUdp("noUdp"),
    MSG_TAG_NoUdpContinuous("noUdpContinuous"),
    MSG_TAG_OnException("onException"),
    MSG_TAG_Exit("exit");

    public String value;

    MsgTag(String value) {
      this.value = value;
    }
  }
}
