/*
 * Hosts the current user's referral web page in a WebView, using a URL built from the stored user
 * id. onCreate configures the settings, installs a client that intercepts navigations, and loads
 * the page. A navigated URL containing "fx" opens ShareActivity in link mode (type 0). One
 * containing "yq" opens it in face-to-face mode (type 1). In every case the WebView reloads the
 * referral page, so it never shows another page. Page start and finish show and dismiss the shared
 * Http progress dialog.
 */
package com.lc.tata.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.tata.BaseActivity;
import com.lc.tata.BaseApplication;
import com.lc.tata.R;
import com.lc.tata.utils.MyLog;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

public class RecommendActivity extends BaseActivity {

    @BoundView(R.id.recommend_web)
    WebView recommend_web;

    /**
     * Evaluated when the activity instance is constructed, so the user id is read from preferences
     * at that moment. The same field is reloaded on every intercepted navigation.
     */
    private String url = "https://app.example/tjyl.html?drivId=" + BaseApplication.myPreferences.getUserId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        setBack();
        setTitle("推荐有礼");

        WebSettings webSettings = recommend_web.getSettings();
        // Without a settings object, setup stops here and no page is loaded.
        if (webSettings == null) return;
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setUserAgentString("");
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 让WebView能够响应viewport的标签
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        recommend_web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("RecommendAct", "go url:" + url);
                // "fx" is checked first, so a URL containing both markers opens type 0.
                if (url.contains("fx")) {
                    startActivity(new Intent(RecommendActivity.this, ShareActivity.class).putExtra("type", 0));
                } else if (url.contains("yq")) {
                    startActivity(new Intent(RecommendActivity.this, ShareActivity.class).putExtra("type", 1));
                }
                // Reloads the referral page in every case. Returning true keeps the WebView from
                // loading the clicked URL itself.
                recommend_web.loadUrl(RecommendActivity.this.url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The progress dialog is shown on every page start, including each reload from
                // shouldOverrideUrlLoading.
                Http.getInstance().show(RecommendActivity.this);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Http.getInstance().dismiss();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                UtilToast.show("加载失败");
                super.onReceivedError(view, request, error);
            }
        });

        MyLog.e("UserAgreementAct", "url:" + url);
        recommend_web.loadUrl(url);
        // Exposes a MyWebJs instance to page scripts under the name "android". This relies on
        // JavaScript being enabled above.
        recommend_web.addJavascriptInterface(new MyWebJs(this), "android");
    }
}
