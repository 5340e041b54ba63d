/*
 * Stand-in for the two outside servers of the installer app, served on 127.0.0.1:
 *  - the installer web API: GET v1/properties and v1/properties/{site}/access/points (the Retrofit
 *    base), and POST access2/lock/token, access/propertylayout, access/units/getlockprogramfiles,
 *    access/locks/uploadprogramresults and access/locks/uploadaudits (the server endpoint);
 *  - the OAuth server: GET oauth/authorize (redirects back with a code and the state it was given,
 *    or with error=access_denied after denySignIn()) and POST oauth/token (authorization_code grant,
 *    checked against the PKCE challenge, and refresh_token grant; form or JSON body).
 * Its answers are computed from data.json (a small property: buildings, units, locks and their
 * program files) and from what the app sends: access tokens are issued here and checked on every
 * API call (401 for an unknown or stale one), uploads are stored and can be read back with GET on
 * the same path, unknown ids give 404, data it cannot serve gives 500 (data.json holds one such
 * property, whose layout was never migrated).
 * It serves HTTPS, as the real servers do, with a self-signed certificate for 127.0.0.1 that the
 * JDK's keytool makes once per JVM in a temp dir (no key files are kept); start() makes this JVM
 * trust that certificate, so AppAuth (https only) and the app's OkHttp client reach it unchanged.
 * The app reaches it through the system property installer.server (see common/Extensions.kt).
 * Alone: java server.ApiStubServer [port] [path/to/data.json]
 */
package server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class ApiStubServer {

    public static final File DEFAULT_DATA = new File("stubs/server/data.json");

    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    /** System property holding the generated key store, so every start in this JVM reuses it. */
    private static final String KEY_STORE = "installer.server.keystore";
    private static final char[] STORE_PASSWORD = "stand-in".toCharArray();

    private final Map<String, Object> data;
    private final HttpServer http;
    /** access token -> expiry (epoch ms) */
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    /** refresh token -> client id */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** authorization code -> client id */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** authorization code -> PKCE code_challenge (S256) it was asked with */
    private final Map<String, String> challenges = new ConcurrentHashMap<>();
    /** path of an upload endpoint -> bodies received */
    private final Map<String, List<Object>> uploads = new ConcurrentHashMap<>();
    /** set by denySignIn() */
    private volatile boolean denySignIn;

    private ApiStubServer(Map<String, Object> data, int port) throws IOException {
        this.data = data;
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        http = https;
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    @SuppressWarnings("unchecked")
    public static ApiStubServer start(int port, File dataFile) throws IOException {
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        ApiStubServer server = new ApiStubServer((Map<String, Object>) whole(JSON.fromJson(text)), port);
        server.http.start();
        return server;
    }

    public static ApiStubServer start() throws IOException {
        return start(0, DEFAULT_DATA);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFile = args.length > 1 ? new File(args[1]) : DEFAULT_DATA;
        System.out.println("stand-in web API and OAuth server on " + start(port, dataFile).url());
    }

    /** https://127.0.0.1:port, the value for the system property installer.server */
    public String url() {
        return "https://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Issues a token pair as the authorization_code grant does. */
    public Map<String, Object> issueTokens(String clientId) {
        return tokens(clientId);
    }

    /** From now on the authorize call redirects back with error=access_denied, as when the user declines. */
    public void denySignIn() {
        denySignIn = true;
    }

    /** Makes every access token issued so far stale; refresh tokens stay good. */
    public void expireAccessTokens() {
        accessTokens.clear();
    }

    /** The bodies received on an upload path, e.g. "access/locks/uploadaudits". */
    public List<Object> uploads(String path) {
        return uploads.getOrDefault(path, new ArrayList<>());
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            String method = ex.getRequestMethod();
            if (path.equals("oauth/authorize") && method.equals("GET")) {
                authorize(ex);
                return;
            }
            if (path.equals("oauth/token") && method.equals("POST")) {
                token(ex);
                return;
            }
            if (!authorized(ex)) {
                // A bearer-token error here returns only a JSON body. It has no WWW-Authenticate
                // response header, which the OAuth bearer-token usage rules call for when a
                // resource request fails on its token.
                send(ex, 401, map("error", "invalid_token"));
                return;
            }
            String[] parts = path.split("/");
            if (method.equals("GET") && path.equals("v1/properties")) {
                send(ex, 200, map("properties", properties()));
            } else if (method.equals("GET") && parts.length == 5 && path.startsWith("v1/properties/")
                    && path.endsWith("/access/points")) {
                accessPoints(ex, parts[2]);
            } else if (method.equals("POST") && path.equals("access2/lock/token")) {
                lockToken(ex, body(ex));
            } else if (method.equals("POST") && path.equals("access/propertylayout")) {
                layout(ex, body(ex));
            } else if (method.equals("POST") && path.equals("access/units/getlockprogramfiles")) {
                programFiles(ex, body(ex));
            } else if (path.equals("access/locks/uploadprogramresults") || path.equals("access/locks/uploadaudits")) {
                if (method.equals("POST")) {
                    uploads.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(body(ex));
                    send(ex, 200, map("status", 0L));
                } else {
                    send(ex, 200, map("uploads", uploads(path)));
                }
            } else {
                send(ex, 404, map("error", "not_found"));
            }
        } catch (IOException e) {
            send(ex, 400, map("error", String.valueOf(e.getMessage())));
        } catch (RuntimeException e) {
            // data it cannot serve, as a server fault
            send(ex, 500, map("error", String.valueOf(e)));
        }
    }

    // ---- OAuth ----

    private void authorize(HttpExchange ex) throws IOException {
        // The authorize call answers at once with a redirect and shows no sign-in page. A real
        // OAuth authorization endpoint authenticates the user before it issues a code.
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String redirect = query.get("redirect_uri");
        if (!clients().contains(query.get("client_id")) || redirect == null) {
            send(ex, 400, map("error", "invalid_client"));
            return;
        }
        String answer;
        if (denySignIn) {
            answer = "error=access_denied&error_description=" + encode("The user declined the sign-in.");
        } else {
            String code = UUID.randomUUID().toString();
            codes.put(code, query.get("client_id"));
            // Only the challenge value is kept. code_challenge_method is never read, and the
            // verifier is always checked as S256. PKCE treats a request that names no method as
            // plain, so a plain challenge sent here fails at the token call.
            if (query.containsKey("code_challenge")) challenges.put(code, query.get("code_challenge"));
            answer = "code=" + code;
        }
        String location = redirect + (redirect.contains("?") ? "&" : "?") + answer
                + (query.containsKey("state") ? "&state=" + encode(query.get("state")) : "");
        ex.getResponseHeaders().add("Location", location);
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    @SuppressWarnings("unchecked")
    private void token(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> request = new LinkedHashMap<>();
        if (text.trim().startsWith("{")) {
            ((Map<String, Object>) JSON.fromJson(text)).forEach((k, v) -> request.put(k, v == null ? null : String.valueOf(v)));
        } else {
            request.putAll(form(text));
        }
        String grant = String.valueOf(request.get("grant_type"));
        String client;
        // The token request's client_id and redirect_uri are never compared with those of the
        // authorize call, and no client authentication is checked. OAuth requires the redirect_uri
        // to be present and identical when the authorize call carried one, and requires the code
        // to belong to the requesting client.
        if (grant.equals("authorization_code")) {
            String code = String.valueOf(request.get("code"));
            client = codes.remove(code);
            String challenge = challenges.remove(code);
            String verifier = request.get("code_verifier");
            if (challenge != null && (verifier == null
                    || !challenge.equals(Base64.getUrlEncoder().withoutPadding().encodeToString(sha256(verifier))))) {
                client = null;
            }
        } else if (grant.equals("refresh_token")) {
            client = refreshTokens.remove(String.valueOf(request.get("refresh_token")));
        } else {
            send(ex, 400, map("error", "unsupported_grant_type"));
            return;
        }
        if (client == null) {
            Map<String, Object> error = map("error", "invalid_grant");
            error.put("error_description", "The code or refresh token is unknown or used.");
            send(ex, 400, error);
            return;
        }
        send(ex, 200, tokens(client));
    }

    private Map<String, Object> tokens(String clientId) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        long lifetime = ((Number) data.get("token_lifetime_seconds")).longValue();
        accessTokens.put(access, System.currentTimeMillis() + lifetime * 1000);
        refreshTokens.put(refresh, clientId);
        Map<String, Object> tokens = map("access_token", access);
        tokens.put("refresh_token", refresh);
        tokens.put("expires_in", lifetime);
        tokens.put("token_type", "Bearer");
        tokens.put("status", 0L);
        return tokens;
    }

    private boolean authorized(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("authorization");
        if (header == null || !header.startsWith("Bearer ")) return false;
        Long expiry = accessTokens.get(header.substring("Bearer ".length()));
        return expiry != null && expiry > System.currentTimeMillis();
    }

    // ---- TLS ----

    /**
     * The server's TLS context. The first call in a JVM has keytool make a key pair with a
     * self-signed certificate for IP 127.0.0.1 and writes a trust store holding that certificate
     * (both in a temp dir removed at exit); every call makes it this JVM's default context, the
     * default of HttpsURLConnection (AppAuth) and the javax.net.ssl.trustStore that default trust
     * managers such as OkHttp's read.
     */
    private static synchronized SSLContext tls() throws IOException {
        try {
            String keyPath = System.getProperty(KEY_STORE);
            if (keyPath == null || !new File(keyPath).isFile()) {
                File dir = Files.createTempDirectory("installer-stub-tls").toFile();
                dir.deleteOnExit();
                File keys = new File(dir, "server.p12");
                File trust = new File(dir, "trust.p12");
                keys.deleteOnExit();
                trust.deleteOnExit();
                String password = new String(STORE_PASSWORD);
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                        "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                        "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "30",
                        "-storetype", "PKCS12", "-keystore", keys.getPath(),
                        "-storepass", password, "-keypass", password, "-noprompt")
                        .redirectErrorStream(true).start();
                String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + output);
                KeyStore trusted = KeyStore.getInstance("PKCS12");
                trusted.load(null, null);
                trusted.setCertificateEntry("server", load(keys).getCertificate("server"));
                try (OutputStream out = new FileOutputStream(trust)) {
                    trusted.store(out, STORE_PASSWORD);
                }
                System.setProperty("javax.net.ssl.trustStore", trust.getPath());
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
                System.setProperty("javax.net.ssl.trustStorePassword", password);
                System.setProperty(KEY_STORE, keys.getPath());
                keyPath = keys.getPath();
            }
            // The JVM's first providers, not SunJSSE by name: under Robolectric Conscrypt comes first,
            // and SunJSSE set up while Conscrypt serves its EC parameters fails for good in this JVM.
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(load(new File(keyPath)), STORE_PASSWORD);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(load(new File(System.getProperty("javax.net.ssl.trustStore"))));
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            SSLContext.setDefault(context);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static KeyStore load(File file) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, STORE_PASSWORD);
        }
        return store;
    }

    // ---- web API ----

    private List<Object> properties() {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> p : list(data, "properties")) {
            Map<String, Object> item = map("display_name", p.get("display_name"));
            item.put("name", p.get("name"));
            item.put("timezone_name", p.get("timezone_name"));
            item.put("timezone_offset", p.get("timezone_offset"));
            list.add(item);
        }
        return list;
    }

    private void accessPoints(HttpExchange ex, String site) throws IOException {
        Map<String, Object> property = property(site);
        if (property == null) {
            send(ex, 404, map("error", "unknown property"));
            return;
        }
        List<Object> points = new ArrayList<>();
        for (Map<String, Object> building : list(property, "buildings")) {
            for (Map<String, Object> unit : list(building, "units")) {
                for (Map<String, Object> lock : list(unit, "locks")) {
                    Map<String, Object> point = map("attributes", map("serial_number", lock.get("serial_number")));
                    point.put("display_name", lock.get("name"));
                    point.put("name", unit.get("name"));
                    point.put("point_type", map("name", "DOOR"));
                    point.put("property_id", site);
                    point.put("unit_id", String.valueOf(unit.get("id")));
                    points.add(point);
                }
            }
        }
        send(ex, 200, map("access_points", points));
    }

    private void lockToken(HttpExchange ex, Map<String, Object> request) throws IOException {
        String site = String.valueOf(request.get("property_id"));
        if (site.isEmpty() || request.get("property_id") == null) {
            // no property: no token, which the app reports as "no property"
            send(ex, 200, map("status", 1L));
            return;
        }
        Map<String, Object> property = property(site);
        if (property == null) {
            send(ex, 404, map("error", "unknown property"));
            return;
        }
        String material = property.get("lock_key") + "|" + request.get("device_id") + "|" + request.get("user_uid")
                + "|" + request.get("temp_key") + "|" + request.get("counter");
        Map<String, Object> answer = map("status", 0L);
        answer.put("token", Base64.getEncoder().encodeToString(sha256(material)));
        send(ex, 200, answer);
    }

    private void layout(HttpExchange ex, Map<String, Object> request) throws IOException {
        Map<String, Object> property = property(String.valueOf(request.get("site_id")));
        if (property == null) {
            send(ex, 404, map("error", "unknown property"));
            return;
        }
        Map<String, Object> layout = new LinkedHashMap<>();
        for (Map<String, Object> building : list(property, "buildings")) {
            Map<String, Object> units = new LinkedHashMap<>();
            for (Map<String, Object> unit : list(building, "units")) {
                List<Object> locks = new ArrayList<>();
                for (Map<String, Object> lock : list(unit, "locks")) {
                    Map<String, Object> item = map("lock_id", lock.get("lock_id"));
                    for (String key : new String[]{"lock_device_id", "a2_count", "name", "point_id", "opaque_id", "type"}) {
                        item.put(key, lock.get(key));
                    }
                    item.put("unit", unit.get("id"));
                    locks.add(item);
                }
                Map<String, Object> item = map("id", unit.get("id"));
                for (String key : new String[]{"unit_groups", "name", "lock_type", "type", "type_char"}) {
                    item.put(key, unit.get(key));
                }
                item.put("lock_count", (long) locks.size());
                item.put("locks", locks);
                units.put(String.valueOf(unit.get("id")), item);
            }
            Map<String, Object> item = map("id", building.get("id"));
            item.put("name", building.get("name"));
            item.put("type", building.get("type"));
            item.put("type_char", building.get("type_char"));
            item.put("units", units);
            layout.put(String.valueOf(building.get("id")), item);
        }
        send(ex, 200, map("layout", layout));
    }

    @SuppressWarnings("unchecked")
    private void programFiles(HttpExchange ex, Map<String, Object> request) throws IOException {
        String site = String.valueOf(request.get("site_id"));
        Map<String, Object> property = property(site);
        if (property == null) {
            send(ex, 404, map("error", "unknown property"));
            return;
        }
        List<Object> programs = new ArrayList<>();
        for (Object wanted : (List<Object>) request.get("unit_id")) {
            Map<String, Object> unit = unit(property, String.valueOf(whole(wanted)));
            if (unit == null) {
                send(ex, 404, map("error", "unknown unit " + wanted));
                return;
            }
            for (Map<String, Object> lock : list(unit, "locks")) {
                Map<String, Object> program = (Map<String, Object>) lock.get("program");
                Map<String, Object> item = map("lock_id", lock.get("lock_id"));
                item.put("lock_name", lock.get("name"));
                item.put("door_program_file", Base64.getEncoder().encodeToString(
                        String.valueOf(program.get("door_file")).getBytes(StandardCharsets.UTF_8)));
                item.put("access2", program.get("access2"));
                item.put("access_entry_count", program.get("access_entry_count"));
                item.put("cached", false);
                item.put("lock_device_id", lock.get("lock_device_id"));
                item.put("lock_program_creation_time", program.get("creation_time"));
                item.put("lock_program_id", program.get("lock_program_id"));
                item.put("lock_type", unit.get("lock_type"));
                item.put("site_id", Long.parseLong(site));
                programs.add(item);
            }
        }
        Map<String, Object> answer = map("status_msg", "");
        answer.put("lock_programs", programs);
        send(ex, 200, answer);
    }

    // ---- data ----

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> owner, String key) {
        Object value = owner.get(key);
        return value == null ? new ArrayList<>() : (List<Map<String, Object>>) value;
    }

    @SuppressWarnings("unchecked")
    private List<String> clients() {
        return (List<String>) data.get("clients");
    }

    /** The property whose name has this site id as its second "/" segment. */
    private Map<String, Object> property(String site) {
        for (Map<String, Object> p : list(data, "properties")) {
            String[] parts = String.valueOf(p.get("name")).split("/");
            if (parts.length > 1 && parts[1].equals(site)) return p;
        }
        return null;
    }

    private static Map<String, Object> unit(Map<String, Object> property, String id) {
        for (Map<String, Object> building : list(property, "buildings")) {
            for (Map<String, Object> unit : list(building, "units")) {
                if (String.valueOf(unit.get("id")).equals(id)) return unit;
            }
        }
        return null;
    }

    /** JSON numbers come back from Moshi as doubles: whole ones become longs, so 101 stays "101". */
    @SuppressWarnings("unchecked")
    private static Object whole(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return ((Double) value).longValue();
        } else if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((k, v) -> copy.put(k, whole(v)));
            return copy;
        } else if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object v : (List<Object>) value) copy.add(whole(v));
            return copy;
        }
        return value;
    }

    // ---- HTTP helpers ----

    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return (Map<String, Object>) whole(JSON.fromJson(text));
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return values;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String encode(String value) {
        return java.net.URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] bytes = JSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
