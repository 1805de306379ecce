/*
 * Keeps process-wide transmit and receive byte totals in static fields and turns them into
 * per-second speeds. updateTotals raises each total to an incoming counter plus a saved baseline.
 * refreshSpeeds derives speeds from the growth since its previous sample. saveBaseline stores the
 * current totals, so later counters add on top of them. The format helpers render byte counts with
 * three significant digits.
 */
package com.bririlin.vpn.tun.channel.util;

import java.text.DecimalFormat;

public final class TrafficMonitor {

  /**
   * All state is static, so every caller shares it through INSTANCE.
   */
  public static final TrafficMonitor INSTANCE = new TrafficMonitor();
  public static long txSpeed;
  public static long rxSpeed;
  public static long txTotal;
  public static long rxTotal;
  public static long lastTxTotal;
  public static long lastRxTotal;
  private static long prevTxTotal;
  private static long prevRxTotal;
  private static long lastSampleTime;
  private static boolean changed;
  private static final String[] UNITS = new String[]{"KB", "MB", "GB", "TB", "PB", "EB",
      "ZB", "YB", "BB", "NB", "DB", "CB"};
  /**
   * Three significant digits, as in 1.46 or 123.
   */
  private static final DecimalFormat FORMAT = new DecimalFormat("@@@");

  static {
    // Starts true so that the first refreshSpeeds computes speeds.
    changed = true;
  }

  public final void reset() {
    txSpeed = 0;
    rxSpeed = 0;
    txTotal = 0;
    rxTotal = 0;
    prevTxTotal = 0;
    prevRxTotal = 0;
    lastTxTotal = 0;
    lastRxTotal = 0;
    changed = true;
  }

  public final void updateTotals(long txDelta, long rxDelta) {
    // Totals only grow: a zero delta, or a delta plus baseline at or below the total, is ignored.
    // With baseline 500 and total 800, a delta of 400 gives 900, while 200 gives 700 and is
    // dropped.
    if (txDelta != 0 && txDelta + lastTxTotal > txTotal) {
      txTotal = txDelta + lastTxTotal;
      changed = true;
    }

    if (rxDelta != 0 && rxDelta + lastRxTotal > rxTotal) {
      rxTotal = rxDelta + lastRxTotal;
      changed = true;
    }

  }

  /** Recomputes the speeds at most once per second; returns true if they changed. */
  public final boolean refreshSpeeds() {
    boolean updated = false;
    long now = System.currentTimeMillis();
    // lastSampleTime starts at 0, so the first call passes the one-second check.
    long elapsed = now - lastSampleTime;
    if (elapsed >= 1000) {
      if (changed) {
        long tx = txTotal;
        long rx = rxTotal;
        // If the total grows from 10,000 to 13,000 over 1,500 ms, the speed is 3,000 × 1000 / 1500
        // = 2,000 bytes per second.
        txSpeed = (tx - prevTxTotal) * 1000L / elapsed;
        rxSpeed = (rx - prevRxTotal) * 1000L / elapsed;
        prevTxTotal = tx;
        prevRxTotal = rx;
        changed = false;
        updated = true;
      } else {
        // With no new totals since the last sample, the speed is zero. updated is set only if a
        // speed was nonzero.
        if (txSpeed != 0L) {
          txSpeed = 0;
          updated = true;
        }

        if (rxSpeed != 0L) {
          rxSpeed = 0;
          updated = true;
        }
      }

      lastSampleTime = now;
    }

    return updated;
  }

  public final void saveBaseline() {
    lastTxTotal = txTotal;
    lastRxTotal = rxTotal;
  }

  public static final String formatMegabytes(long bytes) {
    double mb = (double) bytes / 1024.0D / 1024.0D;
    return FORMAT.format(mb);
  }

  public static final String formatSize(long bytes) {
    double size = (double) bytes;
    int unit = -1;

    // Divides by 1024 while the value is above 1000, so 1500 bytes becomes 1.46 KB, and 900 stays
    // "900 Bytes".
    while (size > 1000.0D) {
      size /= 1024.0D;
      ++unit;
    }

    return unit < 0 ? bytes + " Bytes" : FORMAT.format(size) + " " + UNITS[unit];
  }
}
