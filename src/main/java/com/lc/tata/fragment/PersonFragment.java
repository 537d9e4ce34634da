/*
 * Shows the driver's profile page: name, sex icon, phone, balance, avatar, verification status,
 * work toggle, a service phone number and an advert image, with entries into profile,
 * verification, referral, settings and withdrawal screens. Each onResume goes through
 * getPersonInfo, which always refetches the profile and fetches the advert and service number only
 * while their cached strings are empty. The profile response is kept in personInfoBean and drawn
 * by setView, which also syncs the shared work flag in BaseApplication.myPreferences. The work
 * toggle reads that flag, sends the opposite state and posts REFRESH_WORK_STATE on success. The
 * click handlers read the cached bean and phone, so what they do depends on whether those requests
 * have finished.
 */
package com.lc.tata.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.tata.BaseApplication;
import com.lc.tata.BaseFragment;
import com.lc.tata.R;
import com.lc.tata.activity.MoveInActivity;
import com.lc.tata.activity.mine.PersonActivity;
import com.lc.tata.activity.mine.RecommendActivity;
import com.lc.tata.activity.mine.SettingActivity;
import com.lc.tata.activity.mine.WithdrawActivity;
import com.lc.tata.bean.ADBean;
import com.lc.tata.bean.PersonInfoBean;
import com.lc.tata.bean.event.Event;
import com.lc.tata.bean.event.EventbusCaseCode.EventCode;
import com.lc.tata.conn.DriverInfoGet;
import com.lc.tata.conn.GetAdGet;
import com.lc.tata.conn.KFTelPost;
import com.lc.tata.conn.UpDateWorkStatePost;
import com.lc.tata.utils.MoneyUtil;
import com.lc.tata.utils.MyTextUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;

public class PersonFragment extends BaseFragment implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.person_ll_top)
    LinearLayout person_ll_top;
    @BoundView(R.id.person_iv_avatar)
    SimpleDraweeView person_iv_avatar;
    @BoundView(R.id.person_tv_name)
    TextView person_tv_name;
    @BoundView(R.id.person_tv_phone)
    TextView person_tv_phone;
    @BoundView(R.id.person_tv_money)
    TextView person_tv_money;
    @BoundView(R.id.person_tv_call_numb)
    TextView person_tv_call_numb;
    @BoundView(R.id.person_tv_driver_status)
    TextView person_tv_driver_status;
    @BoundView(isClick = true, value = R.id.person_ll_attestation)
    LinearLayout person_ll_attestation;
    @BoundView(isClick = true, value = R.id.person_ll_call)
    LinearLayout person_ll_call;
    @BoundView(isClick = true, value = R.id.person_ll_gift)
    LinearLayout person_ll_gift;
    @BoundView(isClick = true, value = R.id.person_ll_settting)
    LinearLayout person_ll_settting;
    @BoundView(isClick = true, value = R.id.person_iv_work)
    ImageView person_iv_work;
    @BoundView(isClick = true, value = R.id.person_tv_take)
    TextView person_tv_take;
    @BoundView(isClick = true, value = R.id.person_iv_ad)
    SimpleDraweeView person_iv_ad;
    /**
     * Last profile from DriverInfoGet. It stays null until the first successful response and is
     * passed as it stands to the profile and verification screens.
     */
    PersonInfoBean personInfoBean;
    /**
     * Empty until KFTelPost succeeds. getPersonInfo refetches while it is empty, and the call
     * entry ignores taps until then.
     */
    private String phone = "";
    /**
     * Only read by the emptiness check in getPersonInfo; once set, later resumes skip the advert
     * request.
     */
    private String adUrl = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Fetching here rather than in onActivityCreated reloads the profile each time the fragment
     * resumes, including after returning from the screens this fragment starts.
     */
    @Override
    public void onResume() {
        super.onResume();
        getPersonInfo();
    }

    private void getInfo() {
        new DriverInfoGet(new AsyCallBack<PersonInfoBean>() {
            @Override
            public void onSuccess(String toast, int type, Object o, PersonInfoBean data) throws Exception {
                super.onSuccess(toast, type, o, data);
                personInfoBean = data;
                setView();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        }).execute(false);
    }

    private void setView() {
        // Guards against drawing before any profile has loaded.
        if (personInfoBean == null) {
            return;
        }
        // The nickname is shown with a trailing space; when it is empty the text becomes "昵称"
        // instead.
        person_tv_name.setText(personInfoBean.getNickName() + " ");
        if (MyTextUtils.isEmpty(personInfoBean.getNickName())) {
            person_tv_name.setText("昵称");
        }
        // Only the exact value "男" selects the man icon; any other value, including an empty
        // string, shows the woman icon.
        if (personInfoBean.getSex().equals("男")) {
            person_tv_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.man, 0);
        } else {
            person_tv_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.woman, 0);
        }
        person_tv_phone.setText(personInfoBean.getTel());
        // workState 1 stores true and any other value stores false, which keeps the shared flag in
        // step with the server; setWorkState reads that flag to choose what to send.
        if (personInfoBean.getWorkState() == 1) {
            BaseApplication.myPreferences.setWork(true);
            person_iv_work.setImageResource(R.mipmap.work_on);
        } else {
            BaseApplication.myPreferences.setWork(false);
            person_iv_work.setImageResource(R.mipmap.work_off);
        }
        // The currency sign gets small, dark font markup and the raw getKtJe string is appended: a
        // balance of "12.50" renders as a small ￥ followed by 12.50.
        String s = "<font color='#282828' size=\"10\"><small>￥</small></font>" + personInfoBean.getKtJe();
        person_tv_money.setText(Html.fromHtml(s));
        person_iv_avatar.setImageURI(personInfoBean.getHeaderImg());
        // isTrue values 1, 2 and 4 each get their own label; every other value, such as 0 or 3,
        // falls through to "已认证".
        if (personInfoBean.getIsTrue() == 1) {
            person_tv_driver_status.setText("未认证");
        } else if (personInfoBean.getIsTrue() == 2) {
            person_tv_driver_status.setText("审核中");
        }else if (personInfoBean.getIsTrue() == 4) {
            person_tv_driver_status.setText("已驳回");
        } else {
            person_tv_driver_status.setText("已认证");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_iv_work:
                setWorkState();
                break;
            case R.id.person_ll_attestation:
                // type 1 goes along with the cached bean, which is still null if the profile has
                // not loaded yet.
                startActivity(new Intent(getContext(), MoveInActivity.class)
                        .putExtra("bean", personInfoBean)
                        .putExtra("type", 1));
                break;
            case R.id.person_ll_call:
                // With no number cached the tap does nothing. ACTION_DIAL only opens the dialer
                // with the number filled in; it places no call.
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                break;
            case R.id.person_ll_gift:
                startActivity(new Intent(getContext(), RecommendActivity.class));
                break;
            case R.id.person_ll_settting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.person_ll_top:
                startActivity(new Intent(getContext(), PersonActivity.class)
                        .putExtra("bean", personInfoBean));
                break;
            case R.id.person_tv_take:
                // The balance comes from the profile, so the tap is ignored until it has loaded.
                // The balance string goes to MoneyUtil.convertToDouble with 0.0 as the second
                // argument, and the double is passed as "money".
                if (personInfoBean == null) {
                    return;
                }
                double money = MoneyUtil.convertToDouble(
                        personInfoBean.getKtJe(), 0.0);
                startActivity(new Intent(getContext(), WithdrawActivity.class)
                        .putExtra("money", money));
                break;
        }
    }

    /**
     * Sends the opposite of the cached state. The flag and icon flip only after the server
     * accepts, and then REFRESH_WORK_STATE is posted. On failure nothing changes and no toast is
     * shown.
     */
    private void setWorkState() {
        UpDateWorkStatePost post = new UpDateWorkStatePost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String data) throws Exception {
                super.onSuccess(toast, type, o, data);
                if (BaseApplication.myPreferences.getWork()) {
                    BaseApplication.myPreferences.setWork(false);
                    person_iv_work.setImageResource(R.mipmap.work_off);
                } else {
                    BaseApplication.myPreferences.setWork(true);
                    person_iv_work.setImageResource(R.mipmap.work_on);
                }

                Event event = new Event();
                event.setCode(EventCode.REFRESH_WORK_STATE);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        });
        // The strings follow the mapping setView reads: "2" goes off work while the flag is on,
        // "1" goes on work otherwise. The value is picked from the flag at tap time, so two taps
        // before the first reply both send the same value.
        if (BaseApplication.myPreferences.getWork()) {
            post.workState = "2";
        } else {
            post.workState = "1";
        }
        post.execute(true);
    }

    private void getAd() {
        new GetAdGet(new AsyCallBack<ADBean>() {
            @Override
            public void onSuccess(String toast, int type, Object o, ADBean data) throws Exception {
                super.onSuccess(toast, type, o, data);
                // Storing the URL is what stops getPersonInfo from requesting the advert again on
                // later resumes.
                adUrl = data.getAdUrl();
                person_iv_ad.setImageURI(data.getAdUrl());
            }
        }).execute(false);
    }

    private void getPhone() {
        new KFTelPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String data) throws Exception {
                super.onSuccess(toast, type, o, data);
                // As with the advert, once a non-empty number arrives, later resumes skip this
                // request and the call entry starts dialling.
                phone = data;
                person_tv_call_numb.setText(data);
            }
        }).execute(false);
    }

    private void getPersonInfo() {
        getInfo();
        if (TextUtils.isEmpty(adUrl)) {
            getAd();
        }
        if (TextUtils.isEmpty(phone)) {
            getPhone();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_person;
    }

    @Override
    public void lazyInitView(View rootView, Bundle savedInstanceState) {

    }
}
