package com.lc.tata.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.lc.tata.R;

/**
 * First-launch notice. It can only be closed by agreeing or declining; either choice dismisses it
 * before calling onSubmit or oncancel.
 */
public abstract class TipsDialog extends Dialog implements View.OnClickListener {

    public TipsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tips);
        setCancelable(false);
        findViewById(R.id.tips_tv_agree).setOnClickListener(this);
        findViewById(R.id.tips_tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tips_tv_agree:
                onSubmit();
                break;
            case R.id.tips_tv_cancel:
                oncancel();
                break;
        }
    }

    public abstract void onSubmit();

    public abstract void oncancel();
}
