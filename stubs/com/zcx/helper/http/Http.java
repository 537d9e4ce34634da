// Stand-in for the com.zcx.helper framework: request settings (connect timeout, worker threads)
// and the shared progress dialog of the current activity, made by OnStartEndCreateDialog.
package com.zcx.helper.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Http {

    private static final Http INSTANCE = new Http();

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "http");
            thread.setDaemon(true);
            return thread;
        }
    });

    int timeout;
    private OnStartEndCreateDialog onStartEndCreateDialog;
    private Activity activity;
    private Dialog dialog;
    private Context dialogContext;

    public static Http getInstance() {
        return INSTANCE;
    }

    /**
     * Runs r now when on the main thread, else posts it there.
     */
    static void main(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public void connectTimeout(int seconds) {
        timeout = seconds * 1000;
    }

    public void setOnStartEndCreateDialog(OnStartEndCreateDialog onStartEndCreateDialog) {
        this.onStartEndCreateDialog = onStartEndCreateDialog;
    }

    /**
     * The activity whose dialog show() and execute(true) use (AppV4Activity on create and resume).
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void removeActivity(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
        if (dialogContext == activity) {
            dismiss();
            dialog = null;
            dialogContext = null;
        }
    }

    public void show() {
        show(activity);
    }

    public void show(final Context context) {
        main(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dialog == null || dialogContext != context) {
                        if (dialog != null) {
                            onStartEndCreateDialog.dismiss(dialog);
                        }
                        dialog = onStartEndCreateDialog.create(context);
                        dialogContext = context;
                    }
                    onStartEndCreateDialog.show(dialog);
                } catch (Exception e) {
                    dialog = null;
                    dialogContext = null;
                }
            }
        });
    }

    public void dismiss() {
        main(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dialog != null) {
                        onStartEndCreateDialog.dismiss(dialog);
                    }
                } catch (Exception e) {
                    // the window may already be gone
                }
            }
        });
    }

    public interface OnStartEndCreateDialog {
        void show(Dialog dialog);

        void dismiss(Dialog dialog);

        Dialog create(Context context) throws Exception;
    }
}
