/*
 * Hosts a three-page, non-swipeable pager of order lists, with three tab headers that switch pages
 * and a title-bar entry to MessageActivity. A tap on a tab resets all three headers to the hint
 * colour, highlights the chosen one and moves the pager. The fragment registers on the default
 * EventBus when its activity is created and unregisters in onDestroy. While registered, order
 * events make it post refresh events for the child lists and move to the matching tab, and message
 * events toggle a title-bar text.
 */
package com.lc.tata.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.tata.BaseApplication;
import com.lc.tata.BaseFragment;
import com.lc.tata.R;
import com.lc.tata.activity.MessageActivity;
import com.lc.tata.adapter.ConsolePagerAdapter;
import com.lc.tata.bean.event.Event;
import com.lc.tata.bean.event.EventbusCaseCode.EventCode;
import com.lc.tata.weight.ViewPagerSlide;
import com.zcx.helper.bound.BoundView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsoleFragment extends BaseFragment implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.title_bar_llyt_back)
    LinearLayout title_bar_llyt_back;

    @BoundView(R.id.console_vp)
    ViewPagerSlide console_vp;

    @BoundView(isClick = true, value = R.id.console_rl_wait)
    RelativeLayout console_rl_wait;
    @BoundView(R.id.console_line_wait)
    View console_line_wait;
    @BoundView(R.id.console_tv_wait)
    TextView console_tv_wait;

    @BoundView(isClick = true, value = R.id.console_rl_pick)
    RelativeLayout console_rl_pick;
    @BoundView(R.id.console_line_pick)
    View console_line_pick;
    @BoundView(R.id.console_tv_pick)
    TextView console_tv_pick;

    @BoundView(isClick = true, value = R.id.console_rl_over)
    RelativeLayout console_rl_over;
    @BoundView(R.id.console_line_over)
    View console_line_over;
    @BoundView(R.id.console_tv_over)
    TextView console_tv_over;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * Page 0 is the wait list, 1 the pick list and 2 the over list, matching the indexes used in
     * onClick. With three pages, an offscreen limit of 3 keeps every other page within reach of
     * the current one, so the pick and over fragments stay alive for the refresh events this
     * fragment posts even when they are not shown.
     */
    private void init() {
        //禁止滑动切换页面
        console_vp.setSlide(false);
        //设置适配器
        console_vp.setAdapter(new ConsolePagerAdapter(getChildFragmentManager(), 3));
        console_vp.setCurrentItem(0);
        //预加载个数
        console_vp.setOffscreenPageLimit(3);
    }

    @Override
    public void onClick(View v) {
        // This runs before the switch, so every click on a bound view hides the keyboard;
        // title_bar_llyt_back is passed as the view argument whichever view was tapped.
        hideSystemKeyBoard(getContext(), title_bar_llyt_back);

        switch (v.getId()) {
            case R.id.console_rl_over:
                // Each tab branch takes the same three steps: clear all headers, colour the tapped
                // header color_FF3800 and show its underline, then move the pager to that tab's
                // index.
                resetSelectStatus();
                console_tv_over.setTextColor(getResources().getColor(R.color.color_FF3800));
                console_line_over.setVisibility(View.VISIBLE);
                console_vp.setCurrentItem(2);
                break;
            case R.id.console_rl_pick:
                resetSelectStatus();
                console_tv_pick.setTextColor(getResources().getColor(R.color.color_FF3800));
                console_line_pick.setVisibility(View.VISIBLE);
                console_vp.setCurrentItem(1);
                break;
            case R.id.console_rl_wait:
                resetSelectStatus();
                console_tv_wait.setTextColor(getResources().getColor(R.color.color_FF3800));
                console_line_wait.setVisibility(View.VISIBLE);
                console_vp.setCurrentItem(0);
                break;
            // The right title-bar layout is click-bound further down, so its taps also arrive in
            // this switch.
            case R.id.title_bar_llyt_right:
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
        }
    }

    /**
     * Puts all three headers into the unselected look. GONE rather than INVISIBLE means a hidden
     * underline takes no space.
     */
    private void resetSelectStatus() {
        console_tv_wait.setTextColor(getResources().getColor(R.color.color_hint));
        console_line_wait.setVisibility(View.GONE);
        console_tv_pick.setTextColor(getResources().getColor(R.color.color_hint));
        console_line_pick.setVisibility(View.GONE);
        console_tv_over.setTextColor(getResources().getColor(R.color.color_hint));
        console_line_over.setVisibility(View.GONE);
    }

    /**
     * Its visibility is set by MESSAGE_NEWS events below.
     */
    @BoundView(R.id.title_bar_txt_right)
    TextView title_bar_txt_right;
    @BoundView(isClick = true, value = R.id.title_bar_llyt_right)
    LinearLayout title_bar_llyt_right;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // A MAIN-mode event posted from the main thread is delivered at once. Subscribers to
        // LOCATION_SUCCESS therefore run before the switch to the pick tab, and PickFragment
        // reloads on REFRESH_PICK after it.
        if (event.getCode() == EventCode.GET_ORDER_SUCCESS) {
            Event event1 = new Event();
            event1.setCode(EventCode.LOCATION_SUCCESS);
            EventBus.getDefault().post(event1);
            // performClick goes through onClick, so the header highlight and the move to page 1
            // happen exactly as for a user tap.
            console_rl_pick.performClick();

            Event event2 = new Event();
            event2.setCode(EventCode.REFRESH_PICK);
            EventBus.getDefault().post(event2);
        } else if (event.getCode() == EventCode.FINISH_ORDER_SUCCESS) {
            // A finished order leaves the pick list, so that list reloads first, then the view
            // moves to page 2 and the over list reloads.
            Event event1 = new Event();
            event1.setCode(EventCode.REFRESH_PICK);
            EventBus.getDefault().post(event1);
            console_rl_over.performClick();

            Event event2 = new Event();
            event2.setCode(EventCode.REFRESH_OVER);
            EventBus.getDefault().post(event2);
        } else if (event.getCode() == EventCode.MESSAGE_NEWS) {
            // The visibility follows the stored getNews flag, not data carried in the event.
            if (BaseApplication.myPreferences.getNews()) {
                title_bar_txt_right.setVisibility(View.VISIBLE);
            } else {
                title_bar_txt_right.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onActivityCreated, so events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_console;
    }

    @Override
    public void lazyInitView(View rootView, Bundle savedInstanceState) {

    }
}
