/*
 * Robolectric shadow that backs LocalSocket with JDK Unix-domain channels. A client socket opens a
 * SocketChannel in connect. A server socket binds a ServerSocketChannel in bind and publishes it
 * in BOUND under a new FileDescriptor. ShadowHostLocalServerSocket looks that descriptor up and
 * puts each accepted channel into a new socket's channel field. Streams, shutdowns and close then
 * act on whichever channel is set, and Android socket paths become host paths through
 * HostPaths.map.
 */
package testsupport.vpn;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for android.net.LocalSocket (Robolectric can't create one): filesystem-namespace
 * sockets over the JDK's Unix-domain channels, at the paths of {@link HostPaths}.
 */
@Implements(LocalSocket.class)
public class ShadowHostLocalSocket {
    /** Server channels bound through bind(), looked up by LocalServerSocket(FileDescriptor). */
    static final Map<FileDescriptor, ServerSocketChannel> BOUND = new ConcurrentHashMap<>();

    /**
     * Package-private so ShadowHostLocalServerSocket can set it for accepted connections; it stays
     * null until connect or accept.
     */
    SocketChannel channel;
    private ServerSocketChannel bound;
    /**
     * A plain new FileDescriptor holds no open OS descriptor and serves only as the key into
     * BOUND.
     */
    private FileDescriptor fd;

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        channel = SocketChannel.open(StandardProtocolFamily.UNIX);
        channel.connect(UnixDomainSocketAddress.of(HostPaths.map(endpoint.getName())));
    }

    @Implementation
    protected void bind(LocalSocketAddress bindpoint) throws IOException {
        Path path = HostPaths.map(bindpoint.getName());
        // A socket file left at the path would make bind fail, so it is removed first.
        Files.deleteIfExists(path);
        bound = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        bound.bind(UnixDomainSocketAddress.of(path));
        fd = new FileDescriptor();
        BOUND.put(fd, bound);
    }

    @Implementation
    protected FileDescriptor getFileDescriptor() {
        // Null unless bind has run on this socket.
        return fd;
    }

    @Implementation
    protected boolean isConnected() {
        return channel != null && channel.isConnected();
    }

    @Implementation
    protected FileDescriptor[] getAncillaryFileDescriptors() {
        // Nothing is passed alongside the data on these channels, so no descriptors are reported.
        return null;
    }

    @Implementation
    protected InputStream getInputStream() throws IOException {
        if (channel == null) {
            throw new IOException("not connected");
        }
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                // A read of 0 or -1 bytes counts as end of stream. The byte is masked to 0..255,
                // so 0xFF gives 255 rather than -1.
                return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // Returns the channel's byte count, or -1 at end of stream, as InputStream
                // requires.
                return channel.read(ByteBuffer.wrap(b, off, len));
            }
        };
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        if (channel == null) {
            throw new IOException("not connected");
        }
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                ByteBuffer buffer = ByteBuffer.wrap(b, off, len);
                // A channel write may take only part of the buffer, so it loops until all len
                // bytes are sent.
                while (buffer.hasRemaining()) {
                    channel.write(buffer);
                }
            }
        };
    }

    @Implementation
    protected void shutdownInput() throws IOException {
        if (channel != null) {
            channel.shutdownInput();
        }
    }

    @Implementation
    protected void shutdownOutput() throws IOException {
        if (channel != null) {
            channel.shutdownOutput();
        }
    }

    @Implementation
    protected void close() throws IOException {
        if (channel != null) {
            channel.close();
        }
        // A bound socket also drops its descriptor from BOUND, so a later LocalServerSocket lookup
        // cannot find the closed channel.
        if (bound != null) {
            BOUND.remove(fd);
            bound.close();
        }
    }
}
