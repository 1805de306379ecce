package com.bririlin.vpn.tun.channel.util;

public class NetMaskUtils {

    /**
     * Translate netmask string to mask length. eg:
     * <ul>
     *     <li>"255.255.255.0" => 24</li>
     *     <li>"0.0.0.0"       => 0</li>
     *     <li>"255.254.0.0"   => 15</li>
     * </ul>
     * @param netmask the netmask string.
     * @return the mask length, 0 if netmask doesn't match.
     */
    public static int netmaskToPrefix(final String netmask) {
        int i = 1;
        for (; i <= 32; ++i) {
            final int shift = 32 - i;
            final String maskStrBin = Integer.toBinaryString(-1 << shift);
            final StringBuffer ipSb = new StringBuffer();
            for (int j = 0; j < 4; ++j) {
                final int maskInt = Integer.parseInt(maskStrBin.substring(j * 8, j * 8 + 8), 2);
                ipSb.append(maskInt);
                ipSb.append(".");
            }
            String maskIp = ipSb.substring(0, ipSb.length() - 1).toString();

            if (netmask.equals(maskIp)) {
                return i;
            }
        }
        return 0;
    }
}
