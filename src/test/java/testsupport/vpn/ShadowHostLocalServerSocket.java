/*
 * Robolectric shadow that lets LocalServerSocket run on the host. Its FileDescriptor constructor
 * picks up the Unix-domain server channel that ShadowHostLocalSocket.bind registered under that
 * descriptor. accept then gives each incoming connection to a new LocalSocket's shadow.
 */
package testsupport.vpn;

import android.net.LocalServerSocket;
import android.net.LocalSocket;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.channels.ServerSocketChannel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** Host stand-in for android.net.LocalServerSocket over a socket bound by {@link ShadowHostLocalSocket}. */
@Implements(LocalServerSocket.class)
public class ShadowHostLocalServerSocket {
    private ServerSocketChannel server;

    @Implementation
    protected void __constructor__(FileDescriptor fd) throws IOException {
        // Only descriptors made by a shadowed bind are in BOUND; any other descriptor gives an
        // IOException.
        server = ShadowHostLocalSocket.BOUND.get(fd);
        if (server == null) {
            throw new IOException("not bound");
        }
    }

    @Implementation
    protected LocalSocket accept() throws IOException {
        LocalSocket socket = new LocalSocket();
        ShadowHostLocalSocket shadow = Shadow.extract(socket);
        // Blocks until a client connects. It sets the shadow's channel, so the new socket's
        // streams use that connection.
        shadow.channel = server.accept();
        return socket;
    }

    @Implementation
    protected void close() throws IOException {
        server.close();
    }
}
