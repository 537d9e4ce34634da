/*
 * Invitation screen with two modes chosen by the Intent extra "type". With 0 it shows the share
 * panel and fetches a share URL. With any other value it shows the QR panel and fetches an image
 * as a Base64 string, which saveFileByBinary decodes into share_iv. The share button sends the
 * fetched URL through WXShare, whose listener reports the result with toasts. WXShare is
 * registered in onStart and unregistered in onDestroy, so the listener is attached while the
 * screen is shown. Create2DCode renders a QR bitmap from a string at a screen-scaled size.
 */
package com.lc.tata.activity.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lc.tata.BaseActivity;
import com.lc.tata.BaseApplication;
import com.lc.tata.R;
import com.lc.tata.conn.GetCodeUrlPost;
import com.lc.tata.conn.GetShareUrlPost;
import com.lc.tata.wxapi.share.OnResponseListener;
import com.lc.tata.wxapi.share.WXShare;
import com.lc.tata.wxapi.share.WechatShareManager;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.share_iv)
    ImageView share_iv;

    @BoundView(R.id.share_ll)
    LinearLayout share_ll;

    @BoundView(R.id.share_ll_share)
    LinearLayout share_ll_share;

    @BoundView(isClick = true, value = R.id.share_tv_share)
    TextView share_tv_share;

    /**
     * 0 selects link sharing; every other value selects the face-to-face code.
     */
    private int type;

    private WXShare wxShare;
    /**
     * Starts empty and is filled only by getShareUrl's onSuccess. A tap before the response
     * arrives passes the empty string to share.
     */
    private String shareUrl = "";

    private WechatShareManager mShareManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setBack();

        // Defaults to 0 when the extra is missing, so the screen opens in link mode.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            share_ll_share.setVisibility(View.VISIBLE);
            share_ll.setVisibility(View.GONE);
            setTitle("分享链接");
            getShareUrl();
        } else {
            share_ll_share.setVisibility(View.GONE);
            share_ll.setVisibility(View.VISIBLE);
            setTitle("面对面邀请");
            getCodeUrl();
        }
        mShareManager = WechatShareManager.getInstance(this);
        wxShare = new WXShare(BaseApplication.getApplication());
        wxShare.setListener(new OnResponseListener() {
            @Override
            public void onSuccess() {
                UtilToast.show("分享成功");
            }

            @Override
            public void onCancel() {
                UtilToast.show("已取消分享");
            }

            @Override
            public void onFail(String errMsg) {
                UtilToast.show("分享失败");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_tv_share:
                // Stops with a toast when the client app is not installed, before WXShare is used.
                if (!BaseApplication.mWxApi.isWXAppInstalled()) {
                    UtilToast.show("您还未安装微信客户端");
                    return;
                }
                wxShare.share(0, shareUrl);
                break;
            default:
                break;
        }

    }

    private void getShareUrl() {
        GetShareUrlPost getShareUrlPost = new GetShareUrlPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, String data) throws Exception {
                super.onSuccess(toast, type, data);
                shareUrl = data;
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
                // On failure the share panel is hidden, so the button cannot be tapped without a
                // URL.
                share_ll_share.setVisibility(View.GONE);
            }
        });
        getShareUrlPost.execute(true);
    }

    private void getCodeUrl() {
        GetCodeUrlPost getCodeUrlPost = new GetCodeUrlPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, String data) throws Exception {
                super.onSuccess(toast, type, data);
                // Empty data leaves the image view unchanged.
                if (!TextUtils.isEmpty(data)) {
                    share_iv.setImageBitmap(saveFileByBinary(data));
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        getCodeUrlPost.execute();
    }

    // 生成二维码
    public Bitmap Create2DCode(String str) throws WriterException {
        // The value 356 is converted by the scale helper and used as both the width and the height
        // of the QR matrix.
        int size = (int) ScaleScreenHelperFactory.getInstance().getSize(356);

        // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, size, size);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Set modules become opaque black. Every other entry stays at the array's default
                // of 0, which is fully transparent.
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        // ARGB_8888 keeps the alpha channel, so unset modules stay transparent. setPixels uses
        // width as the stride because the array is stored row by row.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static Bitmap saveFileByBinary(String base64) {
        // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
        // returns null when the bytes are not a decodable image, and the view is then cleared.
        byte[] imageBytes = Base64.decode(base64, Base64.DEFAULT);
        if (imageBytes != null) {
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        }
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here is paired with unregister in onDestroy, so the share result listener
        // is attached while the activity is visible.
        wxShare.register();
    }

    @Override
    protected void onDestroy() {
        wxShare.unregister();
        super.onDestroy();
    }
}
