/*
 * Shows the user's messages in a vertical pull-to-refresh list. Opening the screen and each
 * pull-down both run getList, which sends one GetMessageGet request. On success it fills the
 * adapter, clears the stored new-message flag and posts a MESSAGE_NEWS event on the default
 * EventBus. On failure it shows the returned toast.
 */
package com.lc.tata.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.tata.BaseActivity;
import com.lc.tata.BaseApplication;
import com.lc.tata.R;
import com.lc.tata.adapter.MessageAdapter;
import com.lc.tata.bean.MessageBean;
import com.lc.tata.bean.event.Event;
import com.lc.tata.bean.event.EventbusCaseCode.EventCode;
import com.lc.tata.conn.GetMessageGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends BaseActivity {
    private MessageAdapter adapter;
    @BoundView(R.id.message_rv)
    XRecyclerView message_rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setBack();
        setTitle("消息");

        message_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Paging is off, so the whole list comes from a single request and onLoadMore below is
        // never needed.
        message_rv.setLoadingMoreEnabled(false);
        message_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getList();
            }

            @Override
            public void onLoadMore() {

            }
        });

        adapter = new MessageAdapter(this);
        message_rv.setAdapter(adapter);
        // This is the first load. Each later refresh repeats the same request and replaces the
        // adapter's list.
        getList();
    }

    /**
     * 获取消息
     */
    private void getList() {
        new GetMessageGet(new AsyCallBack<List<MessageBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<MessageBean> messageBeans) throws Exception {
                super.onSuccess(toast, type, messageBeans);
                // The new-message flag is cleared only after the list arrives, so a failed request
                // leaves it set.
                BaseApplication.myPreferences.setNews(false);
                adapter.setList(messageBeans);
                Event event = new Event();
                event.setCode(EventCode.MESSAGE_NEWS);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // Ends the refresh indicator started by a pull-down, so the header does not keep
                // spinning.
                message_rv.refreshComplete();
            }
        }).execute();
    }
}
