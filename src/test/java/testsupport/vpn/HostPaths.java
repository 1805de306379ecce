package testsupport.vpn;

import java.io.File;
import java.nio.file.Path;

/**
 * Host side of the VPN engine's socket files: the app names /data/data/&lt;pkg&gt;/&lt;name&gt;; on this
 * machine they are &lt;java.io.tmpdir&gt;/tunvpn-&lt;pid&gt;/&lt;name&gt;, the rule the engine stand-in
 * (stubs/native) uses too.
 */
public final class HostPaths {
    private HostPaths() {
    }

    public static Path map(String androidPath) {
        if (!androidPath.startsWith("/data/data/")) {
            return Path.of(androidPath);
        }
        File dir = new File(System.getProperty("java.io.tmpdir"), "tunvpn-" + ProcessHandle.current().pid());
        dir.mkdirs();
        return dir.toPath().resolve(new File(androidPath).getName());
    }
}
