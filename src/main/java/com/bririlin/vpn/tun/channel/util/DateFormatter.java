/*
 * Formats an epoch-millisecond time as yyyy-MM-dd text in the default time zone, and falls back to
 * the plain number as text if formatting throws.
 */
package com.bririlin.vpn.tun.channel.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatter {

    public static String formatDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            return format.format(new Timestamp(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(time);
    }
}
