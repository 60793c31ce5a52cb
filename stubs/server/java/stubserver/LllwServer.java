// Stand-in replacement of the app's server (its lllw/ backend): a small HTTP server on 127.0.0.1 that
// answers the app's .do calls from Store and serves files/ (pictures, package) and upload/.
// Start: java -cp <classes>:<gson.jar> stubserver.LllwServer [port]   (port also from -Dlllw.port,
// default 18080; data file from -Dlllw.data, default stubs/server/data.json).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LllwServer implements HttpHandler {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final Store store;

    LllwServer(Store store) {
        this.store = store;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("lllw.port", 18080);
        Path data = Paths.get(System.getProperty("lllw.data", "stubs/server/data.json"));
        Store store = new Store(data, Files.createTempDirectory("lllw-upload"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new LllwServer(store));
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        // "/lllw//files/x.apk" is the same as "/lllw/files/x.apk"
        String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/{2,}", "/");
        String log = ex.getRequestMethod() + " " + path;
        try {
            if (!path.startsWith("/lllw/")) {
                log += " -> HTTP 404";
                send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes("UTF-8"));
            } else if (path.endsWith(".do")) {
                log += call(ex, path.substring("/lllw/".length()));
            } else {
                log += serveFile(ex, path.substring("/lllw/".length()));
            }
        } finally {
            System.out.println(log);
            ex.close();
        }
    }

    private String call(HttpExchange ex, String path) throws IOException {
        Store.Call c = new Store.Call();
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Matcher m = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
        c.token = m.find() ? m.group(1) : null;
        if (ex.getRequestURI().getRawQuery() != null) parseForm(ex.getRequestURI().getRawQuery(), c.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject env;
        try {
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, type, c);
            } else {
                parseForm(new String(body, "UTF-8"), c.p);
            }
            synchronized (store) {
                JsonElement data = store.handle(path, c);
                env = envelope(200, c.message, data);
            }
        } catch (Store.Fail f) {
            env = envelope(f.status, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            env = envelope(500, "服务器内部错误", null);
        }
        if (c.newToken != null) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + c.newToken + "; Path=/lllw");
        send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(env).getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder(" ");
        for (Map.Entry<String, String> e : c.p.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue().replaceAll("\\s+", " ")).append(' ');
        }
        for (Map.Entry<String, Store.Upload> e : c.files.entrySet()) {
            sb.append(e.getKey()).append("=<").append(e.getValue().name).append(", ").append(e.getValue().bytes.length).append(" bytes> ");
        }
        return sb + "-> " + env.get("status") + " " + env.get("message").getAsString();
    }

    private static JsonObject envelope(int status, String message, JsonElement data) {
        JsonObject env = new JsonObject();
        env.addProperty("status", status);
        env.addProperty("message", message);
        env.add("data", data);
        return env;
    }

    private String serveFile(HttpExchange ex, String rel) throws IOException {
        Path file = null;
        if (rel.startsWith("files/")) file = store.filesDir.resolve(rel.substring(6));
        if (rel.startsWith("upload/")) file = store.uploadDir.resolve(rel.substring(7));
        if (file == null || rel.contains("..") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes("UTF-8"));
            return " -> HTTP 404";
        }
        String name = file.getFileName().toString().toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(file);
        send(ex, 200, type, bytes);
        return " -> HTTP 200 " + bytes.length + " bytes";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : bytes.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String type, Store.Call c) throws IOException {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) throw new Store.Fail(400, "请求格式不正确");
        byte[] delim = ("--" + bm.group(1)).getBytes("ISO-8859-1");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, "UTF-8");
            byte[] content = new byte[Math.max(0, next - 2 - (head + 4))];
            System.arraycopy(body, head + 4, content, 0, content.length);
            Matcher n = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (n.find()) {
                if (f.find()) {
                    c.files.put(n.group(1), new Store.Upload(f.group(1), content));
                } else {
                    c.p.put(n.group(1), new String(content, "UTF-8"));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
