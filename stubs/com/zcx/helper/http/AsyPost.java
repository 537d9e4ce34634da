// Stand-in for the com.zcx.helper framework: a POST request with a form-urlencoded body.
package com.zcx.helper.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

public class AsyPost<T> extends AsyRequest<T> {

    public AsyPost(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    void write(HttpURLConnection conn, Map<String, Object> params) throws IOException {
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(form(params).getBytes("UTF-8"));
        out.close();
    }
}
