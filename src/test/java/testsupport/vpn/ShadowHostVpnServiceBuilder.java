package testsupport.vpn;

import android.net.VpnService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Host stand-in for VpnService.Builder: accepts and records the tunnel configuration (Robolectric's
 * address parsing and package checks fail on the JVM). There is no tun device on the host, so
 * establish() gives null, as Android does when no interface can be made.
 */
@Implements(VpnService.Builder.class)
public class ShadowHostVpnServiceBuilder {
    /** The configuration of the last establish(): "address/prefix", "route ...", "dns ...", "disallow ...". */
    public static final List<String> lastConfig = new ArrayList<>();

    @RealObject
    private VpnService.Builder realBuilder;
    private final List<String> config = new ArrayList<>();

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        config.add(address + "/" + prefixLength);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        config.add("route " + address + "/" + prefixLength);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        config.add("dns " + address);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) {
        config.add("disallow " + packageName);
        return realBuilder;
    }

    @Implementation
    protected android.os.ParcelFileDescriptor establish() {
        synchronized (lastConfig) {
            lastConfig.clear();
            lastConfig.addAll(config);
        }
        return null;
    }
}
