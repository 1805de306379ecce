/*
 * Stand-in for the app's own backend, which can't be had: its API, log and domain servers (HTTPS, the DES-wrapped
 * "check_data" protocol of app/net) and the UDP ports of its VPN servers (echo, as UdpTester and the engine
 * stand-in expect). Plain JDK HttpsServer; paths come from the app's own AppConfig and ApiUrls; data files in
 * stubs/backend (backend.json, init.json, servers.json, ad_config.json). What arrives is kept in memory, logged to
 * <out>/received.log and, for log uploads, written to <out>/uploads.
 * Start: java -cp target/classes:<android-all jar, for org.json> backend.BackendServer [port=8443] [dataDir=stubs/backend]
 *   [outDir=target/backend/received]; TLS key pair from build/backend-cert.sh (target/backend/keystore.jks).
 */
package backend;

import com.fast.secure.unlimited.api.url.ApiUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import app.config.AppConfig;

public class BackendServer {

    /** One request as it arrived: its path, its decrypted parameters, the uploaded file (uploads only). */
    public static class Received {
        public final String path;
        public final JSONObject params;
        public final File file;

        Received(String path, JSONObject params, File file) {
            this.path = path;
            this.params = params;
            this.file = file;
        }
    }

    private final File dataDir;
    private final File outDir;
    /** backend.json: app_key, country, min_version, blocked_android_ids; a test may change it. */
    public final JSONObject settings;
    /** init.json: the init answer's init_data, event_info, log_interface, self_ad_new_data; a test may change it. */
    public final JSONObject init;
    private final JSONObject servers;
    private final List<Received> received = new ArrayList<>();
    private final Map<String, JSONObject> usersByAndroidId = new HashMap<>();
    private final List<DatagramSocket> udpSockets = new ArrayList<>();
    private HttpsServer http;
    private long startTime;

    public BackendServer(File dataDir, File outDir) throws Exception {
        this.dataDir = dataDir;
        this.outDir = outDir;
        this.settings = readJson("backend.json");
        this.init = readJson("init.json");
        this.servers = readJson("servers.json");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        BackendServer server = new BackendServer(new File(args.length > 1 ? args[1] : "stubs/backend"),
                new File(args.length > 2 ? args[2] : "target/backend/received"));
        server.start(port);
        System.out.println("backend at " + server.url() + " (app setting: KeyValueStore test_host=" + server.url()
                + ", use_test_host=true)");
    }

    /** Starts HTTPS on localhost (0 = any free port) and the UDP echo ports of the server list. */
    public BackendServer start(int port) throws Exception {
        startTime = System.currentTimeMillis() / 1000;
        String keyStore = System.getProperty("backend.keystore", "target/backend/keystore.jks");
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
        startUdpServers();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        for (DatagramSocket socket : udpSockets) socket.close();
    }

    /** The value for the app's test_host setting, e.g. https://localhost:8443. */
    public String url() {
        return "https://" + hostPort();
    }

    public String hostPort() {
        return "localhost:" + http.getAddress().getPort();
    }

    /** The served VPN server list (servers.json, busy UDP ports swapped for the ones in use). */
    public JSONArray servers() {
        return servers.optJSONArray("servers");
    }

    /** What has arrived so far at a path, oldest first. */
    public synchronized List<Received> received(String path) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (r.path.equals(path)) list.add(r);
        }
        return list;
    }

    /** Waits up to timeoutMs for a request at the path; null if none came. */
    public synchronized Received await(String path, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            List<Received> list = received(path);
            if (!list.isEmpty()) return list.get(list.size() - 1);
            long left = end - System.currentTimeMillis();
            if (left <= 0) return null;
            wait(left);
        }
    }

    private synchronized void keep(String path, JSONObject params, File file) {
        received.add(new Received(path, params, file));
        notifyAll();
        try (FileWriter w = new FileWriter(new File(outDirMade(), "received.log"), true)) {
            w.write(path + " " + params + (file != null ? " file=" + file : "") + "\n");
        } catch (Exception ignored) {
        }
    }

    private File outDirMade() {
        outDir.mkdirs();
        return outDir;
    }

    private void handle(HttpExchange ex) {
        String answer;
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            AppConfig paths = AppConfig.getInstance();
            if (path.equals("/V1/checkSpeed") || path.equals("/api/speed")) {
                // the domain speed tests only need a quick non-empty answer
                answer = new JSONObject().put("status", 1).put("time", System.currentTimeMillis()).toString();
            } else if (path.equals("/json")) {
                answer = country(ex);
            } else if (path.equals(paths.getUploadPath())) {
                answer = upload(ex, body);
            } else {
                answer = api(path, new String(body, StandardCharsets.UTF_8));
            }
            send(ex, 200, answer);
        } catch (Exception e) {
            try {
                send(ex, 500, "");
            } catch (Exception ignored) {
            }
        }
    }

    private void send(HttpExchange ex, int code, String text) throws Exception {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    /** The encrypted API: {"app_version","package_name","check_data"} in, {"status","code","check_data"} out. */
    private String api(String path, String body) throws Exception {
        JSONObject request = new JSONObject(body.isEmpty() ? "{}" : body);
        String version = request.optString("app_version", request.optString("version_name"));
        JSONObject params;
        if (request.has("check_data")) {
            try {
                params = new JSONObject(des(false, request.optString("check_data"), version));
            } catch (Exception e) {
                return error(10001, "check_data can't be read");
            }
        } else {
            params = request; // the ad-config request is plain JSON (ParamBuilder.buildAdParams)
        }
        keep(path, params, null);
        String androidId = params.optString("android_id");
        JSONArray blocked = settings.optJSONArray("blocked_android_ids");
        for (int i = 0; blocked != null && i < blocked.length(); i++) {
            if (blocked.optString(i).equals(androidId)) return error(10010, "this device is blocked");
        }
        if (compareVersions(params.optString("app_version", version), settings.optString("min_version", "0")) < 0) {
            return error(10011, "please update the app");
        }
        AppConfig paths = AppConfig.getInstance();
        ApiUrls urls = ApiUrls.getInstance();
        JSONObject data = new JSONObject();
        if (path.equals(paths.getAppId())) {
            data = params.has("active_type") ? domains() : init(params);
        } else if (path.equals(urls.getServerListUrl())) {
            data = serverList("1".equals(params.optString("compress")));
        } else if (path.equals(urls.getRecommendListUrl())) {
            data = recommendList();
        } else if (path.equals(paths.getAdConfigUrl())) {
            data = readJson("ad_config.json");
        } else if (path.equals(paths.getConsumeUrl())) {
            consume(params);
        }
        return new JSONObject().put("status", 1).put("code", 0).put("check_data", des(true, data.toString(), version))
                .toString();
    }

    private String error(int code, String msg) throws Exception {
        return new JSONObject().put("status", 0).put("code", code).put("msg", msg).toString();
    }

    /** Finds or creates the user by android_id; sub_status is 1 only while a recorded consume runs. */
    private synchronized JSONObject init(JSONObject params) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        String androidId = params.optString("android_id");
        JSONObject user = usersByAndroidId.get(androidId);
        boolean isNew = user == null;
        if (isNew) {
            user = new JSONObject().put("uid", String.valueOf(100000 + usersByAndroidId.size() + 1))
                    .put("reg_time", String.valueOf(now)).put("reg_country", settings.optString("country"))
                    .put("end_expire_time", 0L);
            usersByAndroidId.put(androidId, user);
        }
        long end = user.optLong("end_expire_time");
        JSONObject uidData = new JSONObject(user.toString()).put("sub_status", end > now ? 1 : 0)
                .put("surplus_time", Math.max(0, end - now)).put("is_new_user", isNew ? 1 : 0);
        return new JSONObject().put("uid_data", uidData).put("init_data", init.getJSONObject("init_data"))
                .put("event_info", init.opt("event_info")).put("log_interface", init.opt("log_interface"))
                .put("self_ad_new_data", init.getJSONObject("self_ad_new_data"));
    }

    /** A recorded purchase: the user (by uid, else android_id) gets the product's period from now. */
    private synchronized void consume(JSONObject params) {
        String product = params.optString("product_id");
        long days = product.contains("year") ? 365 : product.contains("week") ? 7 : 30;
        for (JSONObject user : usersByAndroidId.values()) {
            if (user.optString("uid").equals(params.optString("uid"))
                    || user == usersByAndroidId.get(params.optString("android_id"))) {
                try {
                    user.put("end_expire_time", System.currentTimeMillis() / 1000 + days * 86400);
                } catch (Exception ignored) {
                }
                return;
            }
        }
    }

    /** The active-domain answer: this host as API (type 7) and log (type 8) domain. */
    private JSONObject domains() throws Exception {
        JSONArray api = new JSONArray()
                .put(new JSONObject().put("domain", hostPort()).put("id", 1).put("type", 7))
                .put(new JSONObject().put("domain", hostPort()).put("id", 2).put("type", 8));
        JSONArray domain = new JSONArray().put(new JSONObject().put("domain", hostPort()).put("id", 3).put("type", 0));
        return new JSONObject().put("api_domain", api).put("domain_domain", domain).put("api_ti", startTime)
                .put("domain_ti", startTime).put("log_ti", startTime);
    }

    /** server_infos in ServerList's form: '#'-joined keys and rows, ports as "port@password&...". */
    private JSONObject serverList(boolean compress) throws Exception {
        String keys = "id#country#name#host#is_vip#available_ports";
        JSONArray values = new JSONArray();
        JSONArray ids = new JSONArray();
        JSONArray list = servers.getJSONArray("servers");
        for (int i = 0; i < list.length(); i++) {
            JSONObject s = list.getJSONObject(i);
            StringBuilder ports = new StringBuilder();
            JSONArray p = s.getJSONArray("ports");
            for (int j = 0; j < p.length(); j++) {
                if (j > 0) ports.append('&');
                ports.append(p.getJSONObject(j).getInt("port")).append('@').append(p.getJSONObject(j).getString("password"));
            }
            values.put(s.getInt("id") + "#" + s.getString("country") + "#" + s.getString("name") + "#"
                    + s.getString("host") + "#" + s.optInt("is_vip") + "#" + ports);
            ids.put(s.getInt("id"));
        }
        JSONObject infos = new JSONObject().put("jk_ti", servers.optLong("jk_ti", startTime)).put("keys", keys)
                .put("values", values).put("disable_port", servers.optJSONObject("disable_port"));
        JSONObject data = new JSONObject().put("server_infos", infos).put("ids", ids)
                .put("report_ping_num", servers.optInt("report_ping_num", 40));
        if (!compress) return data;
        Deflater deflater = new Deflater();
        deflater.setInput(data.toString().getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) out.write(buffer, 0, deflater.deflate(buffer));
        deflater.end();
        return new JSONObject().put("compress", Base64.getEncoder().encodeToString(out.toByteArray()));
    }

    private JSONObject recommendList() throws Exception {
        JSONArray vip = new JSONArray(), normal = new JSONArray(), attr = new JSONArray(), ids = new JSONArray();
        JSONArray list = servers.getJSONArray("servers");
        for (int i = 0; i < list.length(); i++) {
            JSONObject s = list.getJSONObject(i);
            ids.put(s.getInt("id"));
            attr.put(s.getString("host") + "_" + s.optInt("is_full"));
            if (s.optInt("recommend") == 1) (s.optInt("is_vip") == 1 ? vip : normal).put(s.getString("host"));
        }
        return new JSONObject().put("ids", ids).put("host_attr", attr).put("recommend_vip", vip)
                .put("recommend_normal", normal).put("recommend_ping_sort", 1)
                .put("port_select_type", servers.optInt("port_select_type", 3));
    }

    /** ip-api.com's /json form, for CountryChecker under the test-host setting. */
    private String country(HttpExchange ex) throws Exception {
        // This stub answers with only status, countryCode and query, and takes the country from
        // backend.json instead of looking up the caller's address. ip-api.com looks up the
        // address, and its /json answer also carries the country name, region, city, coordinates,
        // time zone and ISP.
        return new JSONObject().put("status", "success").put("countryCode", settings.optString("country"))
                .put("query", ex.getRemoteAddress().getAddress().getHostAddress()).toString();
    }

    /** NetworkSender.uploadLocalLog: multipart form with "file", "package_name", "app_version", "check_data". */
    private String upload(HttpExchange ex, byte[] body) throws Exception {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        JSONObject params = new JSONObject();
        File saved = null;
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = indexOf(body, boundary, at + boundary.length);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = between(head, "name=\"", "\"");
            if (head.contains("filename=\"")) {
                File dir = new File(outDirMade(), "uploads");
                dir.mkdirs();
                saved = new File(dir, new File(between(head, "filename=\"", "\"")).getName());
                Files.write(saved.toPath(), content);
                params.put(name, saved.getName());
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
        if (saved == null) return error(10002, "no file");
        keep(ex.getRequestURI().getPath(), params, saved);
        return new JSONObject().put("status", 1).put("code", 0).toString();
    }

    private static String between(String s, String from, String to) {
        int a = s.indexOf(from);
        if (a < 0) return "";
        a += from.length();
        return s.substring(a, s.indexOf(to, a));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** One echo socket per server host:port; a port in use is replaced by a free one in the list. */
    private void startUdpServers() throws Exception {
        JSONArray list = servers.getJSONArray("servers");
        for (int i = 0; i < list.length(); i++) {
            JSONObject s = list.getJSONObject(i);
            JSONArray ports = s.getJSONArray("ports");
            for (int j = 0; j < ports.length(); j++) {
                InetAddress host = InetAddress.getByName(s.getString("host"));
                DatagramSocket socket;
                try {
                    socket = new DatagramSocket(new InetSocketAddress(host, ports.getJSONObject(j).getInt("port")));
                } catch (Exception inUse) {
                    socket = new DatagramSocket(new InetSocketAddress(host, 0));
                    ports.getJSONObject(j).put("port", socket.getLocalPort());
                }
                udpSockets.add(socket);
                DatagramSocket echo = socket;
                Thread t = new Thread(() -> {
                    byte[] buffer = new byte[2048];
                    while (!echo.isClosed()) {
                        try {
                            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                            echo.receive(packet);
                            echo.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
                        } catch (Exception e) {
                            // closed by stop(), or one bad datagram
                        }
                    }
                }, "backend-udp");
                t.setDaemon(true);
                t.start();
            }
        }
    }

    /** The app's DES-CBC scheme: key (appKey+"2023")[0,8], IV (appKey + version without dots)[0,8], Base64. */
    private String des(boolean encrypt, String text, String version) throws Exception {
        String appKey = settings.optString("app_key");
        byte[] key = (appKey + "2023").substring(0, 8).getBytes(StandardCharsets.UTF_8);
        byte[] iv = (appKey + version.replace(".", "")).substring(0, 8).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)), new IvParameterSpec(iv));
        if (encrypt) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseIntOr0(x[i]) : 0, q = i < y.length ? parseIntOr0(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parseIntOr0(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private JSONObject readJson(String name) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }
}
