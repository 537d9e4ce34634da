// Stand-in for the com.zcx.helper framework: what AsyGet, AsyPost and AsyPostForm share. At
// execute time the public instance fields of the request class become the parameters (null left
// out), the URL is @HttpServer (or the system property tata.service) + @HttpInlet, and the
// request runs on a worker thread with HttpURLConnection. The response body goes to parser as a
// JSONObject; then, on the main thread, onSuccess (non-null result) or onFail, then onEnd, each
// with TOAST as the toast. Transport, status and parse failures set TOAST to a displayable text.
package com.zcx.helper.http;

import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

abstract class AsyRequest<T> {

    protected String TOAST;

    private final AsyCallBack<T> asyCallBack;
    private final Map<String, String> headers = new LinkedHashMap<>();

    AsyRequest(AsyCallBack<T> asyCallBack) {
        this.asyCallBack = asyCallBack;
    }

    protected T parser(JSONObject t) throws Exception {
        return null;
    }

    protected String fieldKey(String field, int index) {
        return field;
    }

    protected void header(String name, String value) {
        headers.put(name, value);
    }

    /**
     * Sends the request without the progress dialog.
     */
    public void execute() {
        execute(false);
    }

    public void execute(final boolean dialog) {
        final String url = server() + getClass().getAnnotation(HttpInlet.class).value();
        final Map<String, Object> params = new LinkedHashMap<>();
        int index = 0;
        for (Field field : getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(this);
                if (value != null) {
                    params.put(fieldKey(field.getName(), index), value);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            index++;
        }
        final Map<String, String> head = new LinkedHashMap<>(headers);
        if (dialog) {
            Http.getInstance().show();
        }
        Http.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T data = null;
                String fail = "网络连接失败";
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(address(url, params)).openConnection();
                    conn.setConnectTimeout(Http.getInstance().timeout);
                    for (Map.Entry<String, String> e : head.entrySet()) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                    write(conn, params);
                    int code = conn.getResponseCode();
                    if (code / 100 != 2) {
                        fail = "服务器错误(" + code + ")";
                    } else {
                        String body = read(conn.getInputStream());
                        fail = "数据解析失败";
                        data = parser(new JSONObject(body));
                        fail = null;
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    // fail says what went wrong
                }
                if (fail != null) {
                    TOAST = fail;
                }
                final T result = data;
                Http.main(new Runnable() {
                    @Override
                    public void run() {
                        String toast = TOAST;
                        try {
                            if (result != null) {
                                asyCallBack.onSuccess(toast, 0, null, result);
                            } else {
                                asyCallBack.onFail(toast, 0);
                            }
                        } catch (Exception e) {
                            // callback errors stay in the callback
                        }
                        try {
                            asyCallBack.onEnd(toast, 0);
                        } catch (Exception e) {
                            // as above
                        }
                        if (dialog) {
                            Http.getInstance().dismiss();
                        }
                    }
                });
            }
        });
    }

    private String server() {
        String service = System.getProperty("tata.service");
        if (service != null) {
            return service;
        }
        for (Class<?> c = getClass(); ; c = c.getSuperclass()) {
            HttpServer server = c.getAnnotation(HttpServer.class);
            if (server != null) {
                return server.value();
            }
        }
    }

    String address(String url, Map<String, Object> params) throws IOException {
        return url;
    }

    void write(HttpURLConnection conn, Map<String, Object> params) throws IOException {
    }

    static String form(Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
