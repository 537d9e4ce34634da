// Stand-in for the com.zcx.helper framework: a multipart/form-data POST; File fields go as file
// parts, the others as text parts. Its own boundary-bearing Content-Type replaces any header one.
package com.zcx.helper.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.Map;

public class AsyPostForm<T> extends AsyRequest<T> {

    public AsyPostForm(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    void write(HttpURLConnection conn, Map<String, Object> params) throws IOException {
        String boundary = "----zcx" + System.nanoTime();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            String part = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"";
            if (e.getValue() instanceof File) {
                File file = (File) e.getValue();
                part += "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream";
                out.write((part + "\r\n\r\n").getBytes("UTF-8"));
                Files.copy(file.toPath(), out);
            } else {
                out.write((part + "\r\n\r\n" + e.getValue()).getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }
}
