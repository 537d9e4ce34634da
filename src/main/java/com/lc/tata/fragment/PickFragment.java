/*
 * Lists orders from GetOrder2ListPost in a vertical XRecyclerView, with a search box that looks
 * orders up by id. Enter, the search icon and the button pass the box text to getList, which loads
 * the full list for empty text and runs an id search otherwise. REFRESH_PICK events from
 * ConsoleFragment also reach getList with an empty keyword. Both requests give their list to a
 * PickAdapter, and onDestroy cancels that adapter's timer and unregisters from EventBus.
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
import com.lc.tata.adapter.PickAdapter;
import com.lc.tata.bean.OrderBean;
import com.lc.tata.bean.event.Event;
import com.lc.tata.bean.event.EventbusCaseCode.EventCode;
import com.lc.tata.conn.GetOrder2ListPost;
import com.lc.tata.conn.GetOrderByIdListPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickFragment extends BaseFragment implements View.OnClickListener {
    @BoundView(R.id.pick_xrc)
    XRecyclerView pick_xrc;
    private PickAdapter adapter;

    @BoundView(R.id.pick_et)
    EditText pick_et;
    @BoundView(isClick = true, value = R.id.pick_iv_search)
    ImageView pick_iv_search;

    @BoundView(isClick = true, value = R.id.pick_btn)
    Button pick_btn;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        pick_et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        pick_et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_DOWN is handled, so one Enter press sends one request. Returning
                // false leaves the key event to other handlers.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    String keyword = pick_et.getText().toString();
                    getList(keyword);
                }
                return false;
            }
        });

        pick_xrc.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        pick_xrc.setLoadingMoreEnabled(false);
        pick_xrc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh calls getOrderList directly. It therefore skips the keyboard
                // hiding in getList and always reloads the full list, even with text in the search
                // box.
                getOrderList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new PickAdapter(getContext());
        pick_xrc.setAdapter(adapter);
        // The first load runs after the adapter is attached, so the callback has an adapter to
        // fill.
        getList("");
    }

    private void getList(String keyword) {
        hideSystemKeyBoard(getContext(), pick_iv_search);
        // TextUtils.isEmpty does not trim, so a keyword of only spaces is sent as an id search
        // rather than loading the full list.
        if (TextUtils.isEmpty(keyword)) {
            getOrderList();
        } else {
            searchList(keyword);
        }
    }

    private void searchList(String keyword) {
        // The raw keyword becomes orderId, using the same request class as the over tab's search;
        // this path calls execute with no argument.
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
                // Stopping the indicator in onEnd rather than onSuccess means stopping it does not
                // depend on a successful response.
                pick_xrc.refreshComplete();
            }
        });
        post.orderId = keyword;
        post.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pick_iv_search:
            case R.id.pick_btn:
                String keyword = pick_et.getText().toString();
                getList(keyword);
                break;
        }
    }

    private void getOrderList() {
        // Unfiltered list, run with execute(true). Failure shows the toast and onEnd stops the
        // indicator, as in searchList.
        new GetOrder2ListPost(new AsyCallBack<List<OrderBean>>() {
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
                pick_xrc.refreshComplete();
            }
        }).execute(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // ConsoleFragment posts REFRESH_PICK both after moving to this tab and before moving to the
        // over tab. Either way this reloads the full list.
        if (event.getCode() == EventCode.REFRESH_PICK) {
            // Always an empty keyword, so any search typed into the box is replaced by the full
            // list.
            getList("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is only created in onActivityCreated, so the null check covers a fragment
        // destroyed before that ran; the timer is cancelled before unregistering.
        if (adapter != null)
            adapter.cancelTimer();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_pick;
    }

    @Override
    public void lazyInitView(View rootView, Bundle savedInstanceState) {

    }
}
