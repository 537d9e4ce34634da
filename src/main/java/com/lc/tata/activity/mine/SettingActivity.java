/*
 * Settings screen that shows the app version and cache size and routes taps on its rows. onClick
 * handles logout, password change, the agreement and policy pages, and cache clearing. Logout
 * removes the push alias keyed by the numeric user id, clears preferences, finishes all activities
 * and opens login. Cache clearing shows a progress dialog and runs clearCache on a new thread.
 * That thread signals the handler with message 0. The handler runs on the main thread, so it can
 * dismiss the dialog, show a toast and re-read the size into the label.
 */
package com.lc.tata.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lc.tata.BaseActivity;
import com.lc.tata.BaseApplication;
import com.lc.tata.R;
import com.lc.tata.activity.ForgetPassActivity;
import com.lc.tata.activity.LoginActivity;
import com.lc.tata.activity.RegisterAgreementActivity;
import com.lc.tata.activity.WebActivity;
import com.lc.tata.utils.CacheDataUtil;
import com.lc.tata.utils.UpDateUtil;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.setting_btn)
    Button setting_btn;

    @BoundView(isClick = true, value = R.id.setting_ll_change_pass)
    LinearLayout setting_ll_change_pass;

    @BoundView(isClick = true, value = R.id.settings_ll_user)
    LinearLayout settings_tv_user;

    @BoundView(isClick = true, value = R.id.settings_ll_agreement)
    LinearLayout settings_tv_agreement;

    @BoundView(isClick = true, value = R.id.settings_ll_privacy)
    LinearLayout settings_tv_privacy;

    @BoundView(R.id.settting_tv_version)
    TextView settting_tv_version;

    @BoundView(R.id.setting_tv_cache)
    TextView setting_tv_cache;

    @BoundView(isClick = true, value = R.id.settting_ll_cache)
    LinearLayout settting_ll_cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settting);
        setBack();
        setTitle("设置");
        // The version name gets a "V" prefix; a version name of 1.2 shows as "V1.2".
        settting_tv_version.setText("V" + UpDateUtil.getVersionName(this));
        // The size lookup may throw. The label then keeps its layout text, and the exception is
        // only printed.
        try {
            String totalCacheSize = CacheDataUtil.getTotalCacheSize(this);
            setting_tv_cache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_btn:
                // Must run before clear(), because clear() wipes the stored user id.
                // Integer.parseInt throws NumberFormatException if that id is not a decimal
                // integer.
                JPushInterface.deleteAlias(this, Integer.parseInt(BaseApplication.myPreferences.getUserId()));
                BaseApplication.myPreferences.clear();
                // All open activities are finished before login is started, so back navigation
                // from login cannot return into the signed-in screens.
                BaseApplication.INSTANCE.finishAllActivity();
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.setting_ll_change_pass:
                // Reuses the forgot-password screen for changing the password, passing its title
                // as an extra.
                startActivity(new Intent(this, ForgetPassActivity.class).putExtra("title", "修改密码"));
                break;
            case R.id.settings_ll_agreement:
                startActivity(new Intent(this, RegisterAgreementActivity.class));
                break;
            case R.id.settings_ll_privacy:
                WebActivity.startAct(this, "隐私政策", "https://app.example/yszc_Driver.html");
                break;
            case R.id.settings_ll_user:
                WebActivity.startAct(this, "用户协议", "https://app.example/yhxy_Driver.html");
                break;
            case R.id.settting_ll_cache:
                // The dialog is shown here on the main thread. It is dismissed either by the
                // handler or by the worker's catch block.
                Http.getInstance().show();
                new Thread(new clearCache()).start();
                break;
            default:
                break;
        }
    }

    /**
     * Created on the main thread while the activity is constructed, so it uses the main looper.
     * That is why handleMessage may update setting_tv_cache.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0, the clear-finished signal, is handled; any other message is ignored.
            if (msg.what == 0) {
                Http.getInstance().dismiss();
                UtilToast.show("清理完成");
                try {
                    String totalCacheSize = CacheDataUtil.getTotalCacheSize(SettingActivity.this);
                    setting_tv_cache.setText(totalCacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Clears the cache off the main thread, waits 3 seconds, then reports, and the label shows
     * what is left. An exception dismisses the dialog directly from this worker thread.
     */
    class clearCache implements Runnable {

        @Override
        public void run() {
            try {
                CacheDataUtil.clearAllCache(SettingActivity.this);
                Thread.sleep(3000);
                handler.sendEmptyMessage(0);
            } catch (Exception e) {
                Http.getInstance().dismiss();
            }
        }
    }
}
