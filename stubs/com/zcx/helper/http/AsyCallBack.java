// Stand-in for the com.zcx.helper framework: request callbacks, run on the main thread.
// The 4-argument onSuccess is the one called; by default it calls the 3-argument form.
package com.zcx.helper.http;

public class AsyCallBack<T> {

    public void onSuccess(String toast, int type, Object o, T data) throws Exception {
        onSuccess(toast, type, data);
    }

    public void onSuccess(String toast, int type, T data) throws Exception {
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onEnd(String toast, int type) throws Exception {
    }
}
