package vpn;

/**
 * The VPN state as the other screens ask for it (server list, connect report): the same service
 * connection as VpnChannel.
 */
public class VpnStatus {

    public static boolean isConnected() {
        return VpnChannel.isConnected();
    }

    /** Stops the tunnel. */
    public static void stop() {
        VpnChannel.disconnect();
    }
}
