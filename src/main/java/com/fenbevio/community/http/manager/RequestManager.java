/*
 * Runs form and multipart POST requests on a small pool of daemon threads and reports each outcome
 * on the main thread through ResultCallback. Every request opens its connection through open,
 * which applies the toServer rewrite and attaches the stored session cookie. handleResponse then
 * saves any new JSESSIONID, reads the body, checks the status envelope and parses the body into
 * the callback's type argument. IO failures reach onError as -1 with the network message, and
 * unreadable JSON as -1 with the parse message. A status other than 200 passes the server's own
 * code and message. The two manager singletons are created on first request under the class lock.
 */
package com.fenbevio.community.http.manager;

import android.os.Handler;
import android.os.Looper;

import com.fenbevio.community.MyApplication;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.util.SpUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络请求：表单 POST 和带附件的 multipart POST，在后台线程执行，结果在主线程回调。
 */
public class RequestManager {
    private static final String NET_ERROR = "网络连接失败，请稍后重试";
    private static final String PARSE_ERROR = "数据解析失败，请稍后重试";
    /** 代码里写死的服务器地址，系统属性 lllw.server 设置时替换成它 */
    private static final String[] SERVERS = {"http://203.0.113.10:8080", "http://203.0.113.20:8080"};

    /**
     * Each is created by the first call to its getter and shared after that.
     */
    private static CommManager commManager;
    private static UserManager userManager;

    /**
     * At most three requests run at once and the rest wait in the pool's queue. Daemon threads
     * don't keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "request");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** A String field also takes an object or array (kept as its JSON text), so unread data never breaks parsing. */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(String.class, new JsonDeserializer<String>() {
        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // A primitive is returned as its text. An object or array is returned as its JSON
            // text; for example, {"a":1} in a String field becomes the string {"a":1}.
            return json.isJsonPrimitive() ? json.getAsString() : json.toString();
        }
    }).create();

    public static synchronized CommManager getCommManager() {
        if (commManager == null) {
            commManager = new CommManager();
        }
        return commManager;
    }

    public static synchronized UserManager getUserManager() {
        if (userManager == null) {
            userManager = new UserManager();
        }
        return userManager;
    }

    /**
     * 系统属性 lllw.server（如 http://127.0.0.1:18080）设置时，把代码里的服务器地址换成它。
     */
    public static String toServer(String url) {
        // Read on every call, so a change to the property applies to the next request or image.
        String server = System.getProperty("lllw.server");
        // An unset or empty property, or a null URL, returns the URL unchanged.
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        // Only URLs that start with a built-in server are rewritten. For example, with the
        // property set to S, SERVERS[0] + "/a" becomes S + "/a". Any other host passes through
        // unchanged.
        for (String old : SERVERS) {
            if (url.startsWith(old)) {
                return server + url.substring(old.length());
            }
        }
        return url;
    }

    /**
     * 表单 POST，params 可为 null
     */
    protected void doPost(final String url, final Map<String, String> params, final ResultCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder sb = new StringBuilder();
                    // Entries with null values are dropped entirely. Keys and values are
                    // URL-encoded as UTF-8 and joined with &; for example, {"a":"1 2","b":null}
                    // becomes a=1+2.
                    if (params != null) {
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            if (entry.getValue() == null) {
                                continue;
                            }
                            if (sb.length() > 0) {
                                sb.append('&');
                            }
                            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                        }
                    }
                    // Null or empty params still send an empty body.
                    HttpURLConnection conn = open(url, "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream os = conn.getOutputStream();
                    os.write(sb.toString().getBytes("UTF-8"));
                    os.close();
                    // handleResponse may throw IOException, for example on an HTTP error status.
                    // The catch below reports that as a network error.
                    handleResponse(conn, callback);
                } catch (IOException e) {
                    // -1 separates local failures from statuses sent by the server.
                    deliverError(callback, -1, NET_ERROR);
                }
            }
        });
    }

    /**
     * multipart POST：文本参数加上每个附件（以 map 的 key 为字段名）
     */
    protected void toSubmitFujian(final String url, final Map<String, String> params,
                                  final Map<String, FileBody> files, final ResultCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The boundary separates the parts and is made unique per request with the
                    // current time.
                    String boundary = "----lllw" + System.currentTimeMillis();
                    HttpURLConnection conn = open(url, "multipart/form-data; boundary=" + boundary);
                    OutputStream os = conn.getOutputStream();
                    if (params != null) {
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            if (entry.getValue() == null) {
                                continue;
                            }
                            // Each text part is a boundary line, a Content-Disposition naming the
                            // field, a text Content-Type, a blank line and then the value followed
                            // by CRLF.
                            os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
                                    + entry.getValue() + "\r\n").getBytes("UTF-8"));
                        }
                    }
                    if (files != null) {
                        for (Map.Entry<String, FileBody> entry : files.entrySet()) {
                            if (entry.getValue() == null) {
                                continue;
                            }
                            // The map key is the form field name. The file's own name goes in
                            // filename, and its bytes are streamed as a binary part.
                            File file = entry.getValue().getFile();
                            os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                                    + "\"; filename=\"" + file.getName()
                                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                            InputStream is = new FileInputStream(file);
                            copy(is, os);
                            is.close();
                            // CRLF ends the file content before the next boundary line.
                            os.write("\r\n".getBytes("UTF-8"));
                        }
                    }
                    // The closing delimiter is the boundary with two trailing dashes. It is
                    // written even when there are no parts.
                    os.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                    os.close();
                    handleResponse(conn, callback);
                } catch (IOException e) {
                    deliverError(callback, -1, NET_ERROR);
                }
            }
        });
    }

    private static HttpURLConnection open(String url, String contentType) throws IOException {
        // Applying the server rewrite here means both request kinds use it.
        HttpURLConnection conn = (HttpURLConnection) new URL(toServer(url)).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Waits 15 s to connect and up to 30 s for each read.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestProperty("Content-Type", contentType);
        // The stored session cookie is sent on every request, and handleResponse updates it
        // whenever the server sets a new one.
        String cookie = SpUtils.getCookie(MyApplication.getInstance());
        if (cookie != null && cookie.length() > 0) {
            conn.setRequestProperty("Cookie", cookie);
        }
        return conn;
    }

    /**
     * 保存会话 cookie，读取返回内容并按回调的泛型类型解析
     */
    private static void handleResponse(HttpURLConnection conn, ResultCallback callback) throws IOException {
        try {
            // From each Set-Cookie header only the part before the first ';' is kept, and only if
            // it is the JSESSIONID. For example, "JSESSIONID=abc; Path=/" stores "JSESSIONID=abc".
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    continue;
                }
                for (String value : header.getValue()) {
                    String session = value.split(";")[0].trim();
                    if (session.startsWith("JSESSIONID=")) {
                        SpUtils.setCooike(MyApplication.getInstance(), session);
                    }
                }
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // For an HTTP error status this throws IOException, which the caller reports as a
            // network error.
            InputStream is = conn.getInputStream();
            copy(is, bos);
            is.close();
            // The body is always decoded as UTF-8, whatever charset the response declares.
            String body = bos.toString("UTF-8");

            Type type = String.class;
            // The type comes from the anonymous subclass's type argument; for example, new
            // ResultCallback<ResultBean<User>>() {...} gives ResultBean<User>. When the direct
            // superclass has no type argument, the type stays String.
            Type superclass = callback.getClass().getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            }
            // Every body is parsed first as a bare envelope, only to read status and message.
            ResultBean envelope = null;
            try {
                envelope = GSON.fromJson(body, ResultBean.class);
            } catch (RuntimeException e) {
                // 不是 JSON 信封，按解析失败处理
            }
            // String 回调拿原文，但服务器拒绝时同样走 onError
            if (type == String.class && (envelope == null || envelope.getStatus() == 200)) {
                // This branch also runs when the body is not JSON at all, because a String
                // callback treats a missing envelope as success.
                deliverResponse(callback, body);
            } else if (envelope == null) {
                // Any other callback type needs a readable envelope.
                deliverError(callback, -1, PARSE_ERROR);
            } else if (envelope.getStatus() != 200) {
                // The server's rejection code and message go straight to the callback.
                deliverError(callback, envelope.getStatus(), envelope.getMessage());
            } else {
                Object result;
                try {
                    // The whole body is parsed a second time, now into the callback's full generic
                    // type. A shape mismatch becomes a parse error instead of escaping the thread.
                    result = GSON.fromJson(body, type);
                } catch (RuntimeException e) {
                    deliverError(callback, -1, PARSE_ERROR);
                    return;
                }
                deliverResponse(callback, result);
            }
        } finally {
            // Runs on every path, including exceptions, so the connection is always released.
            conn.disconnect();
        }
    }

    private static void copy(InputStream is, OutputStream os) throws IOException {
        // Copies in 8 KB chunks until end of stream. Neither stream is closed here; callers close
        // them.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
    }

    private static void deliverResponse(final ResultCallback callback, final Object response) {
        // Posting to the main looper lets both callback methods update views directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }

    private static void deliverError(final ResultCallback callback, final int status, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(status, msg);
            }
        });
    }
}
