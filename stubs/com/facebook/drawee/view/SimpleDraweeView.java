// Stand-in for Fresco's SimpleDraweeView: an ImageView that shows a local (file/content) or http(s) image URI.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SimpleDraweeView extends ImageView {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Uri current;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String uriString) {
        setImageURI(TextUtils.isEmpty(uriString) ? null : Uri.parse(uriString));
    }

    @Override
    public void setImageURI(final Uri uri) {
        current = uri;
        show(null);
        if (uri == null) return;
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            // Local images are decoded here on the calling thread at full size, while Fresco
            // decodes off the main thread.
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                show(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                // unreadable: stays empty
            }
            return;
        }
        // Each http(s) load opens its own thread and connection with no cache, unlike Fresco's
        // memory and disk caches.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    try (InputStream in = conn.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    // unreachable: stays empty
                }
                final Bitmap loaded = bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A newer URI may have been set meanwhile (recycled rows).
                        if (uri.equals(current)) show(loaded);
                    }
                });
            }
        }).start();
    }

    private void show(Bitmap bitmap) {
        setImageDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }
}
