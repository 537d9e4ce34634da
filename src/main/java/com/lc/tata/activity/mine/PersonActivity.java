/*
 * Shows the profile passed in the launching Intent under the key "bean" and lets the user save a
 * new nickname. onCreate reads the PersonInfoBean and, if it is present, setView fills the name,
 * region, service types, sex marker and phone. Of these, only the nickname is sent back. A tap on
 * the button checks that the trimmed nickname is not empty, then upDateInfo sends it through
 * UpdateInfoGet. On success the screen shows a toast and closes; on failure it shows the server's
 * message.
 */
package com.lc.tata.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.tata.BaseActivity;
import com.lc.tata.R;
import com.lc.tata.bean.PersonInfoBean;
import com.lc.tata.conn.UpdateInfoGet;
import com.lc.tata.utils.MyTextUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class PersonActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Editable nickname field. It is the only view whose value the save request reads.
     */
    @BoundView(R.id.person_tv_name)
    EditText person_tv_name;

    @BoundView(R.id.person_tv_city)
    TextView person_tv_city;

    @BoundView(R.id.person_tv_sex_man)
    TextView person_tv_sex_man;

    @BoundView(R.id.person_tv_sex_woman)
    TextView person_tv_sex_woman;

    @BoundView(R.id.person_tv_phone)
    TextView person_tv_phone;

    /**
     * Bound with click handling, so its taps arrive in onClick.
     */
    @BoundView(isClick = true, value = R.id.person_btn)
    Button person_btn;

    @BoundView(R.id.person_tv_sTypeId)
    TextView person_tv_sTypeId;

    /**
     * Profile from the Intent extra. It is null when the extra is missing, and then every view
     * keeps its layout defaults.
     */
    private PersonInfoBean personInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        setBack();
        setTitle("个人资料");

        personInfoBean = (PersonInfoBean) getIntent().getSerializableExtra("bean");
        if (personInfoBean != null) {
            setView();
        }
    }

    private void setView() {
        // An empty nickname clears the field and shows the hint instead, so the user sees a prompt
        // rather than blank text.
        if (MyTextUtils.isEmpty(personInfoBean.getNickName())) {
            person_tv_name.setText("");
            person_tv_name.setHint("请输入昵称");
        } else {
            person_tv_name.setText(personInfoBean.getNickName());
        }
        person_tv_city.setText(personInfoBean.getRegionName());
        // Service type ids are comma separated; map each one to its label
        String[] typeIds = personInfoBean.getSTypeId().split(",");
        String typeNames = "";
        // Builds one label string in id order. For example, "1,3" gives the first label plus " ,"
        // and then the third label plus a trailing space. An id other than 1, 2 or 3 adds nothing.
        for (int i = 0; i < typeIds.length; i++) {
            String id = typeIds[i];
            switch (id) {
                case "1":
                    // Only the last id ends with a space; every earlier one ends with a comma
                    // separator.
                    if (i == typeIds.length - 1) {
                        typeNames = typeNames + "摩滴出行 ";
                    } else {
                        typeNames = typeNames + "摩滴出行 ,";
                    }
                    break;
                case "2":
                    if (i == typeIds.length - 1) {
                        typeNames = typeNames + "货车拉货 ";
                    } else {
                        typeNames = typeNames + "货车拉货 ,";
                    }
                    break;
                case "3":
                    if (i == typeIds.length - 1) {
                        typeNames = typeNames + "跑腿代购 ";
                    } else {
                        typeNames = typeNames + "跑腿代购 ,";
                    }
                    break;
            }
        }
        person_tv_sTypeId.setText(typeNames);
        // Any value other than the exact male string selects the female option. The start drawable
        // serves as the checked or unchecked icon.
        if (personInfoBean.getSex().equals("男")) {
            person_tv_sex_man.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.choose_selected, 0, 0, 0);
            person_tv_sex_woman.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.choose_not_selected, 0, 0, 0);
        } else {
            person_tv_sex_woman.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.choose_selected, 0, 0, 0);
            person_tv_sex_man.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.choose_not_selected, 0, 0, 0);
        }
        person_tv_phone.setText(personInfoBean.getTel());
    }

    private void upDateInfo() {
        UpdateInfoGet updateInfoGet = new UpdateInfoGet(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, String data) throws Exception {
                super.onSuccess(toast, type, data);
                UtilToast.show("修改成功");
                finish();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        // Trimmed the same way as the empty check in onClick, so surrounding spaces are never
        // saved.
        updateInfoGet.nickName = person_tv_name.getText().toString().trim();
        // Runs asynchronously, and the callback above handles the result. finish() is called only
        // after a successful response.
        updateInfoGet.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_btn:
                // Validates before any request, so an empty or all-space nickname never reaches
                // the server.
                if (TextUtils.isEmpty(person_tv_name.getText().toString().trim())) {
                    UtilToast.show("昵称不能为空");
                    return;
                }
                upDateInfo();
                break;
            default:
                break;
        }
    }
}
