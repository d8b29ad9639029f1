/*
 * Stand-in for the app's backend server, which cannot be had: the JSON API under /Api/... (and the
 * Alipay signing page), the uploaded images and the update download. The app's https:// URLs reach an
 * HTTPS server on 127.0.0.1 (JDK com.sun.net.httpserver) through a CONNECT proxy, the JVM's
 * https.proxyHost/https.proxyPort; its certificate is self-signed (made by keytool at start) for the
 * app's hosts, so the app's client trusts it only with keyStore() as its trust store. The images
 * (http://img.app.example/...) come from a plain HTTP server, the JVM's http.proxyHost/http.proxyPort,
 * which serves no API. Both answer by path whatever the host. State lives in memory,
 * seeded from seed.json (class-path resource /backend/seed.json). Endpoints are registered by the
 * area classes Accounts, Feeds, Contests, Community, Wallet and Messages.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.ToDoubleFunction;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    static final String IMG_HOST = "http://img.app.example";
    static final Map<String, Handler> ROUTES = new HashMap<>();
    static final Map<String, List<JsonObject>> TABLES = new HashMap<>();
    static final Map<String, String> SMS = new HashMap<>();
    static final Map<String, String> CODES = new HashMap<>();
    static final Map<String, String> STRINGS = new HashMap<>();
    static final Map<String, byte[]> FILES = new HashMap<>();
    static JsonObject settings;
    static long base;
    /** The hosts of the app's https:// URLs, which the certificate names. */
    static final String HOSTS = "ip:203.0.113.10,dns:api.example,dns:pay.example,dns:www.api-host.example,"
            + "dns:www.api.example,dns:www.app-api.example,dns:www.app-host.example,dns:www.app-server.example,"
            + "dns:www.app.example,dns:www.backend.example,dns:www.comment-api.example,"
            + "dns:www.community-api.example,dns:www.contest-app.example,dns:www.kidslive.example,"
            + "dns:www.live-app.example,dns:www.liveapp.example,dns:www.match-api.example,dns:www.match.example,"
            + "dns:www.partner-api.example,dns:www.server.example,dns:www.service.example,dns:www.shop.example,"
            + "dns:www.video-server.example";
    public static final String STORE_PASS = "backend";
    private static HttpServer server;
    private static HttpServer tls;
    private static ServerSocket proxy;
    private static File keyStore;

    /** Starts the plain HTTP server once on an ephemeral port of 127.0.0.1 and returns the port. */
    public static synchronized int start() {
        if (server == null) {
            server = open(HttpServer::create, 0);
        }
        return server.getAddress().getPort();
    }

    /** Starts the HTTPS server and its CONNECT proxy once on ephemeral ports; returns the proxy's port. */
    public static synchronized int startTls() {
        if (proxy == null) {
            tls = open(BackendServer::https, 0);
            proxy = tunnel(0, tls.getAddress().getPort());
        }
        return proxy.getLocalPort();
    }

    /** The PKCS12 store (password STORE_PASS) holding the HTTPS server's self-signed certificate. */
    public static synchronized File keyStore() {
        return keyStore;
    }

    /** Runs the servers until the process ends: plain HTTP on args[0] (default 8089), the HTTPS proxy on args[1] (default 8090). */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        int tlsPort = args.length > 1 ? Integer.parseInt(args[1]) : 8090;
        synchronized (BackendServer.class) {
            server = open(HttpServer::create, port);
            tls = open(BackendServer::https, 0);
            proxy = tunnel(tlsPort, tls.getAddress().getPort());
        }
        System.out.println("Backend listening on 127.0.0.1:" + port + " (http proxy) and 127.0.0.1:" + tlsPort
                + " (https proxy; trust store " + keyStore + ", password " + STORE_PASS + ")");
        Thread.currentThread().join();
    }

    /** Throws away all changes and reloads the seed data. */
    public static synchronized void reset() {
        load();
    }

    /** The last SMS code "sent" to the phone, or null. */
    public static synchronized String lastSms(String phone) {
        return SMS.get(phone);
    }

    /** What the payment gateway's notification does: marks the order paid (a recharge credits its red beans). */
    public static synchronized boolean payOrder(String orderNo) {
        if (TABLES.isEmpty()) {
            load();
        }
        return Wallet.pay(orderNo);
    }

    interface Factory {
        HttpServer create(InetSocketAddress address, int backlog) throws IOException;
    }

    private static HttpServer open(Factory factory, int port) {
        try {
            if (TABLES.isEmpty()) {
                load();
            }
            HttpServer s = factory.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.createContext("/", BackendServer::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread, so that its dispatcher thread does not keep the JVM alive.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An HTTPS server with a new self-signed certificate for HOSTS (keytool, into a temporary store). */
    private static HttpsServer https(InetSocketAddress address, int backlog) throws IOException {
        try {
            keyStore = File.createTempFile("backend", ".p12");
            keyStore.delete();
            keyStore.deleteOnExit();
            Process keytool = new ProcessBuilder(Arrays.asList(System.getProperty("java.home") + "/bin/keytool",
                    "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "365",
                    "-dname", "CN=backend", "-ext", "SAN=" + HOSTS, "-storetype", "PKCS12",
                    "-keystore", keyStore.getPath(), "-storepass", STORE_PASS, "-keypass", STORE_PASS))
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                store.load(in, STORE_PASS.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, STORE_PASS.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(address, backlog);
            s.setHttpsConfigurator(new HttpsConfigurator(context));
            return s;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** A proxy that answers CONNECT and then carries the bytes both ways to the HTTPS server on target. */
    private static ServerSocket tunnel(int port, int target) {
        try {
            ServerSocket s = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            daemon(() -> {
                while (true) {
                    try {
                        Socket client = s.accept();
                        daemon(() -> connect(client, target));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void connect(Socket client, int target) {
        try {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            for (int c; !head.toString().endsWith("\r\n\r\n"); head.append((char) c)) {
                if ((c = in.read()) < 0) {
                    client.close();
                    return;
                }
            }
            Socket server = new Socket(InetAddress.getByName("127.0.0.1"), target);
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            Thread back = daemon(() -> pipe(server, client));
            pipe(client, server);
            back.join();
            server.close();
        } catch (IOException | InterruptedException ignored) {
        }
        try {
            client.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Copies until the end of from, then ends the output of to (a half close: what the other way
     * still carries arrives whole). A failure closes both, which ends the other way too.
     */
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "backend-proxy");
        t.setDaemon(true);
        t.start();
        return t;
    }

    static void load() {
        if (ROUTES.isEmpty()) {
            Accounts.init();
            Feeds.init();
            Contests.init();
            Community.init();
            Wallet.init();
            Messages.init();
        }
        TABLES.clear();
        SMS.clear();
        CODES.clear();
        STRINGS.clear();
        FILES.clear();
        base = now();
        InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            throw new IllegalStateException("seed /backend/seed.json not on the class path");
        }
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement x : e.getValue().getAsJsonArray()) {
                JsonObject o = x.getAsJsonObject();
                if (o.has("ago")) {
                    o.addProperty("time", base - (long) (o.remove("ago").getAsDouble() * 3600));
                }
                rows.add(o);
            }
            TABLES.put(e.getKey(), rows);
        }
        settings = seed.getAsJsonObject("settings");
    }

    private static synchronized byte[] file(String path) {
        return FILES.get(path);
    }

    static void on(String path, Handler h) {
        ROUTES.put(path, h);
    }

    static void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        String type = "application/json;charset=utf-8";
        int status = 200;
        byte[] out;
        try {
            if (!(x instanceof HttpsExchange) && !path.matches(".*\\.(png|jpg|jpeg|gif|mp4)")) {
                status = 404;
                out = env("404", "接口不存在", "").toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/update/app-release.apk")) {
                // The update download is a body of settings.apk_size bytes in which only the first
                // four are set and the rest stay zero, so its length is right but it is not an
                // installable package, unlike a real update download.
                out = new byte[settings.get("apk_size").getAsInt()];
                System.arraycopy(new byte[]{'P', 'K', 3, 4}, 0, out, 0, 4);
                type = "application/vnd.android.package-archive";
            } else if ((out = file(path)) != null) {
                type = path.endsWith(".mp4") ? "video/mp4" : out.length > 1 && out[1] == 'P' ? "image/png" : "image/jpeg";
            } else if (path.matches(".*\\.(png|jpg|jpeg|gif)")) {
                out = png(path);
                type = "image/png";
            } else {
                String key = path.replaceFirst("^/Api/", "").replaceFirst("^/", "").replaceAll("/+$", "");
                Handler h = ROUTES.get(key);
                JsonObject env;
                if (h == null) {
                    status = 404;
                    env = env("404", "接口不存在", "");
                } else {
                    Req r = new Req(x);
                    synchronized (BackendServer.class) {
                        env = h.handle(r);
                    }
                }
                out = env.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = env("500", "服务器错误：" + e, "").toString().getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    /** A request's parameters: the query string and the form body (url-encoded or multipart) together. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req(HttpExchange x) throws IOException {
            parse(x.getRequestURI().getRawQuery());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = x.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            String type = x.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                String all = new String(body.toByteArray(), StandardCharsets.ISO_8859_1);
                String sep = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
                for (String part : all.split(java.util.regex.Pattern.quote(sep))) {
                    int h = part.indexOf("\r\n\r\n");
                    if (h < 0) {
                        continue;
                    }
                    String head = part.substring(0, h), value = part.substring(h + 4);
                    byte[] bytes = value.substring(0, Math.max(0, value.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                    String name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
                    if (head.contains("filename=")) {
                        files.put(name, bytes);
                    } else {
                        p.put(name, new String(bytes, StandardCharsets.UTF_8));
                    }
                }
            } else {
                parse(new String(body.toByteArray(), StandardCharsets.UTF_8));
            }
        }

        void parse(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        /** The first of the named parameters that is set ("" if none). */
        String get(String... names) {
            for (String n : names) {
                String v = p.get(n);
                if (v != null && !v.trim().isEmpty() && !v.equals("null")) {
                    return v.trim();
                }
            }
            return "";
        }

        String uid() {
            return get("user_id");
        }
    }

    // ---- answers

    static JsonObject env(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", json(data));
        return o;
    }

    static JsonObject ok(Object data) {
        return env("200", "请求成功", data);
    }

    static JsonObject ok(String msg, Object data) {
        return env("200", msg, data);
    }

    /** "201": nothing there, no more. */
    static JsonObject none(String msg) {
        return env("201", msg, "");
    }

    static JsonObject err(String msg) {
        return env("202", msg, "");
    }

    static JsonElement json(Object d) {
        if (d instanceof JsonElement) {
            return (JsonElement) d;
        }
        if (d instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) d) {
                a.add(json(x));
            }
            return a;
        }
        if (d instanceof Number) {
            return new JsonPrimitive((Number) d);
        }
        return new JsonPrimitive(d == null ? "" : d.toString());
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    /** One page of ten (pages counted from first); "201" past the end. */
    static JsonObject page(Req r, List<?> all, int first) {
        int from = (Math.max(first, toInt(r.get("page"), first)) - first) * 10;
        if (from >= all.size()) {
            return none(from == 0 ? "暂无数据" : "没有更多数据了");
        }
        return ok(all.subList(from, Math.min(all.size(), from + 10)));
    }

    static <X> List<X> slice(Req r, List<X> all, int first) {
        int from = (Math.max(first, toInt(r.get("page"), first)) - first) * 10;
        return from >= all.size() ? new ArrayList<X>() : all.subList(from, Math.min(all.size(), from + 10));
    }

    // ---- state

    static List<JsonObject> t(String table) {
        return TABLES.computeIfAbsent(table, k -> new ArrayList<>());
    }

    static JsonObject find(String table, String k, String v) {
        for (JsonObject o : t(table)) {
            if (s(o, k).equals(v)) {
                return o;
            }
        }
        return null;
    }

    static List<JsonObject> where(String table, String k, String v) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : t(table)) {
            if (s(o, k).equals(v)) {
                l.add(o);
            }
        }
        return l;
    }

    static JsonObject add(String table, JsonObject o) {
        if (!o.has("time")) {
            o.addProperty("time", now());
        }
        t(table).add(o);
        return o;
    }

    static String nextId(String table, String k) {
        long m = 0;
        for (JsonObject o : t(table)) {
            m = Math.max(m, (long) d(o, k));
        }
        return String.valueOf(m + 1);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static int toInt(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) {
            o.add(k, new JsonArray());
        }
        return o.getAsJsonArray(k);
    }

    static boolean has(JsonObject o, String k, String v) {
        return o != null && arr(o, k).contains(new JsonPrimitive(v));
    }

    /** Puts v into or takes it out of the array o[k]. */
    static void mark(JsonObject o, String k, String v, boolean in) {
        JsonArray a = arr(o, k);
        a.remove(new JsonPrimitive(v));
        if (in) {
            a.add(v);
        }
    }

    static void inc(JsonObject o, String k, double by) {
        o.addProperty(k, num(d(o, k) + by));
    }

    static <X> List<X> sorted(List<X> l, ToDoubleFunction<X> key) {
        List<X> c = new ArrayList<>(l);
        c.sort(Comparator.comparingDouble(key).reversed());
        return c;
    }

    static List<JsonObject> newest(List<JsonObject> l) {
        return sorted(l, x -> d(x, "time"));
    }

    // ---- users

    static JsonObject user(String id) {
        return find("users", "id", id);
    }

    static String nick(String id) {
        return s(user(id), "nickname");
    }

    static String head(String id) {
        return s(user(id), "headphoto");
    }

    static JsonObject brief(String id) {
        return o("id", id, "headphoto", head(id), "nickname", nick(id));
    }

    static boolean follows(String a, String b) {
        for (JsonObject f : t("follows")) {
            if (s(f, "from").equals(a) && s(f, "to").equals(b)) {
                return true;
            }
        }
        return false;
    }

    /** 0 a does not follow b, 1 a follows b, 2 both follow each other. */
    static int relation(String a, String b) {
        return follows(a, b) ? (follows(b, a) ? 2 : 1) : 0;
    }

    static String cityName(String id) {
        return s(find("regions", "id", id), "name");
    }

    /** Adds a notice of the message-centre type to the user's messages. */
    static void tell(String uid, String type, String content, Object... extra) {
        if (user(uid) == null) {
            return;
        }
        JsonObject m = o(extra);
        m.addProperty("id", nextId("messages", "id"));
        m.addProperty("user_id", uid);
        m.addProperty("type", type);
        m.addProperty("content", content);
        m.addProperty("read", "0");
        add("messages", m);
    }

    // ---- small tools

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(t * 1000));
    }

    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean smsOk(String phone, String code) {
        return !code.isEmpty() && code.equals(CODES.get(phone));
    }

    /** Stores the Base64 images (comma-separated) and returns their URLs, comma-separated; null if not an image. */
    static String saveImages(String b64) {
        List<String> urls = new ArrayList<>();
        for (String one : b64.split(",")) {
            one = one.trim();
            if (one.isEmpty() || one.startsWith("data:")) {
                continue;
            }
            if (one.startsWith("http")) {
                urls.add(one);
                continue;
            }
            try {
                byte[] bytes = Base64.getMimeDecoder().decode(one);
                if (bytes.length == 0) {
                    return null;
                }
                String name = "/uploads/" + (FILES.size() + 1) + "-" + md5(one).substring(0, 8) + ".jpg";
                FILES.put(name, bytes);
                urls.add(IMG_HOST + name);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return urls.isEmpty() ? null : String.join(",", urls);
    }

    /** A small solid-colour PNG whose colour follows the path, for the seeded pictures. */
    static byte[] png(String key) throws IOException {
        int w = 96;
        int c = key.hashCode();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(60 + (c & 0xbf));
                raw.write(60 + ((c >> 8) & 0xbf));
                raw.write(60 + ((c >> 16) & 0xbf));
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream def = new DeflaterOutputStream(z);
        def.write(raw.toByteArray());
        def.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }
}
