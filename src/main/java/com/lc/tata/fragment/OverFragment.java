/*
 * Lists finished orders in a vertical XRecyclerView and lets the user search them by order id.
 * Enter in the box, the search icon and the button all pass the box text to getList, which fetches
 * the full list for empty text and an id search otherwise. Pull-to-refresh and the REFRESH_OVER
 * event both call getList with an empty keyword. Both requests give their result to the same
 * adapter and stop the refresh indicator in onEnd. The fragment is registered on EventBus from
 * onActivityCreated until onDestroy.
 */
package com.lc.tata.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.tata.BaseFragment;
import com.lc.tata.R;
import com.lc.tata.adapter.OverAdapter;
import com.lc.tata.bean.OrderBean;
import com.lc.tata.bean.event.Event;
import com.lc.tata.bean.event.EventbusCaseCode.EventCode;
import com.lc.tata.conn.GetOrderByIdListPost;
import com.lc.tata.conn.GetOrderEndListPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OverFragment extends BaseFragment implements View.OnClickListener {
    @BoundView(R.id.over_xrc)
    XRecyclerView over_xrc;
    private OverAdapter adapter;

    @BoundView(R.id.over_et)
    EditText over_et;
    @BoundView(isClick = true, value = R.id.over_iv_search)
    ImageView over_iv_search;

    @BoundView(isClick = true, value = R.id.over_btn)
    Button over_btn;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        over_et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        over_et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_DOWN is handled, so one Enter press sends one request rather than
                // one each for down and up. Returning false leaves the key event to other
                // handlers.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    String keyword = over_et.getText().toString();
                    getList(keyword);
                }
                return false;
            }
        });

        over_xrc.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // With load-more switched off, pull-to-refresh is the only gesture here, and a refresh
        // always drops any search and reloads the full list.
        over_xrc.setLoadingMoreEnabled(false);
        over_xrc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getList("");
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new OverAdapter(getContext());
        over_xrc.setAdapter(adapter);
        // The first load runs after the adapter is attached, so the callback has an adapter to
        // fill.
        getList("");
    }

    private void getList(String keyword) {
        hideSystemKeyBoard(getContext(), over_iv_search);
        // TextUtils.isEmpty does not trim: a keyword of only spaces, such as "  ", is sent as an
        // id search instead of loading the full list.
        if (TextUtils.isEmpty(keyword)) {
            getOrderList();
        } else {
            searchList(keyword);
        }
    }

    private void searchList(String keyword) {
        // The raw keyword becomes orderId. Unlike getOrderList, this overrides the three-argument
        // onSuccess and calls execute with no argument.
        GetOrderByIdListPost post = new GetOrderByIdListPost(new AsyCallBack<List<OrderBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<OrderBean> list) throws Exception {
                super.onSuccess(toast, type, list);
                adapter.setList(list);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // The indicator is stopped in onEnd rather than in onSuccess, so stopping it does
                // not depend on a successful response.
                over_xrc.refreshComplete();
            }
        });
        post.orderId = keyword;
        post.execute();
    }

    private void getOrderList() {
        // Fetches the unfiltered list of finished orders, with the same toast on failure and the
        // same indicator stop in onEnd as searchList.
        new GetOrderEndListPost(new AsyCallBack<List<OrderBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<OrderBean> list) throws Exception {
                super.onSuccess(toast, type, o, list);
                adapter.setList(list);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                over_xrc.refreshComplete();
            }
        }).execute(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.over_iv_search:
            // Icon and button share one branch: both read the current box text and run getList.
            case R.id.over_btn:
                String keyword = over_et.getText().toString();
                getList(keyword);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // ConsoleFragment posts REFRESH_OVER after switching to this tab. That makes this fragment
        // reload the full list, not the last search.
        if (event.getCode() == EventCode.REFRESH_OVER) {
            getList("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_over;
    }

    @Override
    public void lazyInitView(View rootView, Bundle savedInstanceState) {

    }
}
