// The stand-in shop server: http on :80 and https on :443 of the address the hosts file gives the app's hosts (127.0.0.1).
package com.bravilio.shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The shop's state (seeded from stubs/shop-data.json) and its endpoints: path -> handler.
 * Endpoint groups (Account, Catalogue, ...) register their handlers with {@link #on}.
 */
public class ShopServer {

    /** One endpoint: the form parameters in, the JSON object out. */
    public interface Endpoint {
        Map<String, Object> handle(Map<String, String> p);
    }

    private static ShopServer instance;
    private static final ObjectMapper JSON = new ObjectMapper();

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    final Map<String, Object> data;
    final List<User> users = new ArrayList<>();
    /** sendCode -> {mobile, code, send_state} of every SMS captcha sent. */
    final Map<String, Map<String, String>> captchas = new LinkedHashMap<>();
    /** Pictures the app uploaded: path (upload/...) -> bytes. */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The newest app version the server offers: versionCode, versionName, content, url. */
    private Map<String, Object> version;
    /** path -> whether the last request to it came over https. */
    private final Map<String, Boolean> tls = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    ShopServer(File dataFile) throws IOException {
        data = JSON.readValue(dataFile, Map.class);
        for (Map<String, Object> u : list("users")) users.add(new User(u));
        version = (Map<String, Object>) data.get("version");
        on("version/getVersionInfo.htm", this::versionInfo);
        new Account(this);
        new Catalogue(this);
        new Member(this);
        new Shopping(this);
        new Checkout(this);
        new Addresses(this);
        new Feedback(this);
        new Orders(this);
        new Distribution(this);
    }

    /** Starts the server once per JVM (http :80, https :443) and returns it. */
    public static synchronized ShopServer start() {
        if (instance == null) {
            try {
                ShopServer shop = new ShopServer(new File("stubs/shop-data.json"));
                InetAddress host = InetAddress.getByName("m.shop.example");
                HttpServer http = HttpServer.create(new InetSocketAddress(host, 80), 0);
                HttpsServer https = HttpsServer.create(new InetSocketAddress(host, 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                for (HttpServer s : new HttpServer[] {http, https}) {
                    s.createContext("/", shop::serve);
                    s.setExecutor(Executors.newCachedThreadPool());
                    s.start();
                }
                instance = shop;
            } catch (Exception e) {
                throw new IllegalStateException("shop server did not start", e);
            }
        }
        return instance;
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = System.getProperty("shop.keystore.password").toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(System.getProperty("shop.keystore"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Map<String, Object> answer;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            boolean multipart = contentType != null && contentType.startsWith("multipart/form-data");
            String body = multipart ? "" : new String(raw, StandardCharsets.UTF_8);
            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> params = form(query == null ? body : query + "&" + body);
            if (multipart) params.putAll(multipart(raw, contentType));
            String path = ex.getRequestURI().getPath().substring(1);
            tls.put(path, ex instanceof HttpsExchange);
            // image paths (/upload/...) are what the app uploaded there, else the file under stubs/ of that path
            File file = new File("stubs", path);
            byte[] image = uploads.containsKey(path) ? uploads.get(path)
                    : path.startsWith("upload/") && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            if (image != null) {
                sendImage(ex, path, image);
                return;
            }
            // one path may answer per type (myBravilio.htm?type=order): an endpoint registered as "path?type=X" comes first
            Endpoint endpoint = endpoints.getOrDefault(path + "?type=" + params.get("type"), endpoints.get(path));
            if (endpoint == null) {
                code = 404;
                answer = fail("no such endpoint: " + ex.getRequestURI().getPath());
            } else {
                synchronized (this) {
                    answer = endpoint.handle(params);
                }
            }
        } catch (RuntimeException e) {
            code = 500;
            answer = fail(String.valueOf(e));
        }
        Object html = answer.get(HTML);
        byte[] out = html != null ? ((String) html).getBytes(StandardCharsets.UTF_8) : JSON.writeValueAsBytes(answer);
        ex.getResponseHeaders().set("Content-Type", (html != null ? "text/html" : "application/json") + "; charset=UTF-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void sendImage(HttpExchange ex, String path, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(path));
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /**
     * The parts of a multipart/form-data body: a text part as its UTF-8 text, a file part as its bytes
     * (one char per byte, ISO-8859-1) with its file name under "name.filename".
     */
    private static Map<String, String> multipart(byte[] raw, String contentType) {
        Map<String, String> m = new HashMap<>();
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : body.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            String value = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (file.find()) {
                m.put(name.group(1), value);
                m.put(name.group(1) + ".filename", file.group(1));
            } else {
                m.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    /** The key of an answer that is an HTML page (see {@link #html}) rather than JSON. */
    private static final String HTML = "text/html";

    /** A page for a WebView: the server answers it as text/html. */
    static Map<String, Object> html(String page) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(HTML, page);
        return m;
    }

    /** Envelope A, success. */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "y");
        m.put("info", "");
        m.put("data", data);
        return m;
    }

    /** Envelope A, refused: the app shows info as a toast. */
    static Map<String, Object> fail(String info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "n");
        m.put("info", info);
        return m;
    }

    /** The registered user with this id (a number or its text), or null. */
    synchronized User userById(Object id) {
        for (User u : users) {
            if (String.valueOf(u.id).equals(String.valueOf(id))) return u;
        }
        return null;
    }

    /** Envelope B: state, with the message the app shows and param as the data. */
    static Map<String, Object> state(boolean state, String message, Object param) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", state);
        m.put("message", message);
        m.put("param", param);
        return m;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    private Map<String, Object> versionInfo(Map<String, String> p) {
        return ok(version);
    }

    // ---- for tests: what a person would see outside the app ----

    /** The newest app version the server offers: its number and name, what it brings and where to get it. */
    public synchronized void setLatestVersion(int versionCode, String versionName, String content, String url) {
        version = new LinkedHashMap<>();
        version.put("versionCode", versionCode);
        version.put("versionName", versionName);
        version.put("content", content);
        version.put("url", url);
    }

    /** Whether the last request to this path (e.g. "userApp/login.htm") came over https. */
    public boolean overTls(String path) {
        return tls.getOrDefault(path, false);
    }

    /** The last SMS captcha sent to this phone, or null. */
    public synchronized String captcha(String mobile) {
        String code = null;
        for (Map<String, String> c : captchas.values()) {
            if (c.get("mobile").equals(mobile)) code = c.get("code");
        }
        return code;
    }

    /** The registered user with this login name (the phone they registered with), or null. */
    public synchronized User user(String loginName) {
        for (User u : users) {
            if (u.member.equals(loginName)) return u;
        }
        return null;
    }

    /** Whether this phone is some user's login name or phone already. */
    public synchronized boolean taken(String phone) {
        for (User u : users) {
            if (u.member.equals(phone) || u.phone.equals(phone)) return true;
        }
        return false;
    }

    /** The state list under this key (an empty one is kept from the first use on), e.g. "cart", "orders". */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> rows(String key) {
        return (List<Map<String, Object>>) data.computeIfAbsent(key, k -> new ArrayList<Map<String, Object>>());
    }
}
