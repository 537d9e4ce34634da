// Stand-in for the com.zcx.helper framework: the base support activity. context is this; it
// registers with the application and as Http's current activity (also on resume), binds
// @BoundView fields in setContentView(int).
package com.zcx.helper.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.http.Http;

public class AppV4Activity extends FragmentActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        ((AppApplication) getApplication()).addActivity(this);
        Http.getInstance().setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Http.getInstance().setActivity(this);
    }

    @Override
    protected void onDestroy() {
        ((AppApplication) getApplication()).removeActivity(this);
        Http.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        BoundViewHelper.boundView(this, getWindow().getDecorView());
    }
}
