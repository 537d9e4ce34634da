// Stand-in for the com.zcx.helper framework: a GET request, parameters in the query string.
package com.zcx.helper.http;

import java.io.IOException;
import java.util.Map;

public class AsyGet<T> extends AsyRequest<T> {

    public AsyGet(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    String address(String url, Map<String, Object> params) throws IOException {
        return params.isEmpty() ? url : url + "?" + form(params);
    }
}
