/*
 * Stand-in for the native VPN engine libTunVpnService.so (TunVpnService.NativeStart). No tunnel and no
 * packet forwarding: it speaks the engine's local-socket protocol with the Java side and checks that the
 * server it is told about answers.
 *
 * - NativeStart(pkg) serves local_path (a Unix stream socket) and returns once it listens.
 * - "host" {data:{hosts:[{address,port,password}]}}: sends a UDP probe to address:port and waits 1.5 s for
 *   it to come back (the backend replacement's servers echo datagrams). Answer: "onConnected" with plain
 *   tun addresses, or "onDisConnected" (error 1 = no answer, 3 = bad address; connectStatus 2 = failed).
 * - While connected: one heartbeat datagram a second; the bytes sent/received since the last "host" go to
 *   stat_main as two little-endian int64 (tx, rx), the Java TrafficStatServer replies one byte.
 * - "fd": noted (there is no tun on the host). "exit": while connected, first reports the connected server's
 *   "onDisConnected" (error 0); then answers {"method":"exit"} and ends.
 *
 * Socket files: the Java side names /data/data/<pkg>/<name>. On the host these live in
 * <java.io.tmpdir>/tunvpn-<pid>/<name> (the same rule as src/test/java/testsupport/vpn/HostPaths).
 */
#include <jni.h>
#include <errno.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/stat.h>
#include <sys/un.h>
#include <unistd.h>

typedef struct {
    char dir[80];
    char address[256]; /* the connected server, while udp_fd is open */
    int listen_fd;
    int client_fd;
    int udp_fd;
    volatile int stop;
    long long tx, rx;
    long long seq;
    pthread_t thread;
} engine_t;

static engine_t *current;
static pthread_mutex_t current_lock = PTHREAD_MUTEX_INITIALIZER;

static void sock_path(const engine_t *e, const char *name, struct sockaddr_un *addr) {
    memset(addr, 0, sizeof(*addr));
    addr->sun_family = AF_UNIX;
    if (snprintf(addr->sun_path, sizeof(addr->sun_path), "%s/%s", e->dir, name) >= (int) sizeof(addr->sun_path)) {
        addr->sun_path[0] = 0;
    }
}

static void send_json(engine_t *e, const char *json) {
    size_t len = strlen(json), off = 0;
    while (off < len) {
        ssize_t n = write(e->client_fd, json + off, len - off);
        if (n <= 0) return;
        off += (size_t) n;
    }
}

/* Copies the string value of "key" found after p (within end) into out. */
static int json_str(const char *p, const char *end, const char *key, char *out, size_t cap) {
    char pat[64];
    snprintf(pat, sizeof(pat), "\"%s\"", key);
    const char *k = strstr(p, pat);
    if (!k || k >= end) return 0;
    const char *q = strchr(k + strlen(pat), '"');
    if (!q || q >= end) return 0;
    q++;
    size_t i = 0;
    while (q < end && *q != '"' && i + 1 < cap) {
        if (*q == '\\' && q + 1 < end) q++;
        out[i++] = *q++;
    }
    out[i] = 0;
    return 1;
}

static long json_int(const char *p, const char *end, const char *key, long dflt) {
    char pat[64];
    snprintf(pat, sizeof(pat), "\"%s\"", key);
    const char *k = strstr(p, pat);
    if (!k || k >= end) return dflt;
    const char *q = k + strlen(pat);
    while (q < end && (*q == ':' || *q == ' ' || *q == '"')) q++;
    return strtol(q, NULL, 10);
}

static void report_stat(engine_t *e) {
    struct sockaddr_un addr;
    sock_path(e, "stat_main", &addr);
    int fd = socket(AF_UNIX, SOCK_STREAM, 0);
    if (fd < 0) return;
    if (connect(fd, (struct sockaddr *) &addr, sizeof(addr)) == 0) {
        unsigned char buf[16];
        for (int i = 0; i < 8; i++) {
            buf[i] = (unsigned char) ((unsigned long long) e->tx >> (8 * i));
            buf[8 + i] = (unsigned char) ((unsigned long long) e->rx >> (8 * i));
        }
        if (write(fd, buf, sizeof(buf)) == (ssize_t) sizeof(buf)) {
            struct pollfd pfd = {fd, POLLIN, 0};
            if (poll(&pfd, 1, 1000) > 0) {
                unsigned char ack;
                if (read(fd, &ack, 1) < 0) { /* the reply is only awaited */ }
            }
        }
    }
    close(fd);
}

/* Sends one datagram and waits for it to come back; counts the bytes. Returns 1 if it did. */
static int exchange(engine_t *e, const char *payload, int wait_ms) {
    size_t len = strlen(payload);
    if (send(e->udp_fd, payload, len, 0) != (ssize_t) len) return 0;
    e->tx += (long long) len;
    struct pollfd pfd = {e->udp_fd, POLLIN, 0};
    char buf[512];
    while (poll(&pfd, 1, wait_ms) > 0) {
        ssize_t n = recv(e->udp_fd, buf, sizeof(buf), 0);
        if (n <= 0) return 0;
        e->rx += n;
        if ((size_t) n == len && memcmp(buf, payload, len) == 0) return 1;
    }
    return 0;
}

static void close_udp(engine_t *e) {
    if (e->udp_fd >= 0) close(e->udp_fd);
    e->udp_fd = -1;
}

static void send_disconnected(engine_t *e, const char *address, int error) {
    char reply[512];
    snprintf(reply, sizeof(reply),
             "{\"method\":\"onDisConnected\",\"info\":{\"address\":\"%s\",\"error\":%d,\"connectStatus\":2}}",
             address, error);
    send_json(e, reply);
}

static void on_host(engine_t *e, const char *msg, const char *end) {
    char address[256] = "", password[256] = "", reply[1024];
    const char *hosts = strstr(msg, "\"hosts\"");
    if (!hosts || hosts >= end) hosts = msg;
    json_str(hosts, end, "address", address, sizeof(address));
    json_str(hosts, end, "password", password, sizeof(password));
    long port = json_int(hosts, end, "port", 0);

    close_udp(e);
    e->tx = e->rx = 0;
    int error = 3;
    char service[16];
    snprintf(service, sizeof(service), "%ld", port);
    struct addrinfo hints, *res = NULL;
    memset(&hints, 0, sizeof(hints));
    hints.ai_family = AF_INET;
    hints.ai_socktype = SOCK_DGRAM;
    if (address[0] && port > 0 && getaddrinfo(address, service, &hints, &res) == 0 && res) {
        e->udp_fd = socket(res->ai_family, SOCK_DGRAM, 0);
        if (e->udp_fd >= 0 && connect(e->udp_fd, res->ai_addr, res->ai_addrlen) == 0) {
            char probe[300];
            snprintf(probe, sizeof(probe), "tunvpn-probe %s", password);
            error = exchange(e, probe, 1500) ? 0 : 1;
        }
        freeaddrinfo(res);
    }
    if (error == 0) {
        snprintf(reply, sizeof(reply),
                 "{\"method\":\"onConnected\",\"info\":{\"address\":\"%s\",\"remoteAddress\":\"10.8.0.2\","
                 "\"remoteNetmask\":\"255.255.255.0\",\"remoteGateway\":\"10.8.0.1\",\"dns\":[\"10.8.0.1\"],"
                 "\"error\":0,\"connectStatus\":1}}", address);
        send_json(e, reply);
        snprintf(e->address, sizeof(e->address), "%s", address);
        report_stat(e);
    } else {
        close_udp(e);
        send_disconnected(e, address, error);
    }
}

/* Handles one message; returns 0 on "exit". */
static int on_message(engine_t *e, const char *msg, const char *end) {
    char tag[32] = "";
    json_str(msg, end, "msgTag", tag, sizeof(tag));
    if (strcmp(tag, "host") == 0) {
        on_host(e, msg, end);
    } else if (strcmp(tag, "exit") == 0) {
        if (e->udp_fd >= 0) send_disconnected(e, e->address, 0);
        send_json(e, "{\"method\":\"exit\"}");
        return 0;
    }
    /* "fd": the host has no tun device to read, nothing to do. */
    return 1;
}

static void *engine_run(void *arg) {
    engine_t *e = arg;
    struct pollfd lp = {e->listen_fd, POLLIN, 0};
    while (!e->stop && poll(&lp, 1, 200) == 0) {}
    if (!e->stop) e->client_fd = accept(e->listen_fd, NULL, NULL);
    char buf[8192];
    size_t used = 0;
    int running = e->client_fd >= 0;
    while (running && !e->stop) {
        struct pollfd pfd = {e->client_fd, POLLIN, 0};
        int r = poll(&pfd, 1, 1000);
        if (r == 0) {
            if (e->udp_fd >= 0) {
                char beat[64];
                snprintf(beat, sizeof(beat), "tunvpn-heartbeat %lld", ++e->seq);
                exchange(e, beat, 500);
                report_stat(e);
            }
            continue;
        }
        ssize_t n = read(e->client_fd, buf + used, sizeof(buf) - 1 - used);
        if (n <= 0) break;
        used += (size_t) n;
        /* Messages carry no delimiter: split on balanced top-level braces. */
        size_t start = 0, i = 0;
        int depth = 0, in_str = 0;
        for (; i < used && running; i++) {
            char c = buf[i];
            if (in_str) {
                if (c == '\\') i++;
                else if (c == '"') in_str = 0;
            } else if (c == '"') {
                in_str = 1;
            } else if (c == '{') {
                if (depth++ == 0) start = i;
            } else if (c == '}' && depth > 0 && --depth == 0) {
                running = on_message(e, buf + start, buf + i + 1);
                start = i + 1;
            }
        }
        if (depth == 0) {
            used = 0;
        } else {
            memmove(buf, buf + start, used - start);
            used -= start;
        }
        if (used >= sizeof(buf) - 1) used = 0;
    }
    close_udp(e);
    if (e->client_fd >= 0) close(e->client_fd);
    e->client_fd = -1;
    return NULL;
}

static void engine_stop(engine_t *e) {
    e->stop = 1;
    shutdown(e->listen_fd, SHUT_RDWR);
    if (e->client_fd >= 0) shutdown(e->client_fd, SHUT_RDWR);
    pthread_join(e->thread, NULL);
    close(e->listen_fd);
    struct sockaddr_un addr;
    sock_path(e, "local_path", &addr);
    unlink(addr.sun_path);
    free(e);
}

static void throw_io(JNIEnv *env, const char *what) {
    char msg[256];
    snprintf(msg, sizeof(msg), "%s: %s", what, strerror(errno));
    jclass cls = (*env)->FindClass(env, "java/io/IOException");
    if (cls) (*env)->ThrowNew(env, cls, msg);
}

JNIEXPORT void JNICALL
Java_com_bririlin_vpn_tun_channel_service_TunVpnService_NativeStart(JNIEnv *env, jobject thiz, jstring pkg) {
    (void) thiz;
    (void) pkg;
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "java.io.tmpdir");
    jstring tmp = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, key);
    const char *tmpdir = tmp ? (*env)->GetStringUTFChars(env, tmp, NULL) : "/tmp";

    pthread_mutex_lock(&current_lock);
    if (current) {
        engine_stop(current);
        current = NULL;
    }
    engine_t *e = calloc(1, sizeof(engine_t));
    e->client_fd = -1;
    e->udp_fd = -1;
    snprintf(e->dir, sizeof(e->dir), "%s/tunvpn-%ld", tmpdir, (long) getpid());
    if (tmp) (*env)->ReleaseStringUTFChars(env, tmp, tmpdir);
    mkdir(e->dir, 0700);

    struct sockaddr_un addr;
    sock_path(e, "local_path", &addr);
    unlink(addr.sun_path);
    e->listen_fd = socket(AF_UNIX, SOCK_STREAM, 0);
    if (e->listen_fd < 0 || bind(e->listen_fd, (struct sockaddr *) &addr, sizeof(addr)) != 0
        || listen(e->listen_fd, 1) != 0) {
        throw_io(env, addr.sun_path);
        if (e->listen_fd >= 0) close(e->listen_fd);
        free(e);
    } else if (pthread_create(&e->thread, NULL, engine_run, e) != 0) {
        throw_io(env, "engine thread");
        close(e->listen_fd);
        free(e);
    } else {
        current = e;
    }
    pthread_mutex_unlock(&current_lock);
}
