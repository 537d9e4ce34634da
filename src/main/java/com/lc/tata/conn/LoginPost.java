/*
 * Sends a login request and turns a successful reply into a LoginBean carrying a status and a user
 * id. The user id comes from decrypting part of the Data string. The reply's Message is stored in
 * TOAST before anything else, and a failed reply or an empty Data string yields null.
 */
package com.lc.tata.conn;

import android.text.TextUtils;
import android.util.Log;

import com.lc.tata.bean.LoginBean;
import com.lc.tata.utils.AESUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.LOGIN)
public class LoginPost extends BaseAsyPost<LoginBean> {

    public String LoginName;
    public String Password;

    public String checkCode;

    public LoginPost(AsyCallBack<LoginBean> back) {
        super(back);
    }

    @Override
    protected LoginBean parser(JSONObject t) throws Exception {

        TOAST = t.optString("Message");

        if (!t.optBoolean("Succeed"))
            return null;

        LoginBean bean = new LoginBean();

        String data = t.optString("Data");

        if (TextUtils.isEmpty(data))
            return null;

        // Data is expected as status|ciphertext; if it has no '|', parts has one element and
        // reading parts[1] throws.
        String parts[] = data.split("\\|");

        bean.setStatus(parts[0]);
        String decrypted = AESUtil.decryptBase642String(parts[1], "YOUR_AES_KEY",
                "YOUR_AES_IV");//解密
        // Only the text before the first '|' of the decrypted string is kept, so "17|x" gives the
        // user id "17".
        bean.setUserId(decrypted.split("\\|")[0]);

        Log.e("LoginPost","bean:"+bean.toString());

        return bean;
    }

}
