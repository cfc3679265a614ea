/*
 * Hosts a three-page swipe pager on the home screen: two VideoBrowserFragment2 pages at index 0
 * and 1 (built with true and false) and a HomePersonalCenterFragment at index 2, opening on index
 * 1. requestData builds the pages and a page-change listener that sends users who are not logged
 * in to the code-login screen and snaps them back to page 1, and keeps page 2 open only when
 * currentAccountId is positive. The swipe directions the ControlViewPager allows are recomputed
 * from the current page and currentAccountId on each page change, on account-id events and on
 * EventBus codes 100 and 101. The host must be a MainActivity, which is cast to start and end
 * personal mode; its public methods go back, query page 2, handle full screen and refresh the
 * video page.
 */
package com.veldavio.lanlinghui.ui.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.manager.RxPagerAdapter;
import com.veldavio.lanlinghui.ui.home.HomeSearchActivity;
import com.veldavio.lanlinghui.ui.home.UpdateCurrentAccountIdEvent;
import com.veldavio.lanlinghui.ui.home.VideoBrowserFragment2;
import com.veldavio.lanlinghui.ui.home.fragment.HomePersonalCenterFragment;
import com.veldavio.lanlinghui.ui.live.LiveListActivity;
import com.veldavio.lanlinghui.ui.login.VerificationCodeLoginActivity;
import com.veldavio.lanlinghui.ui.main.MainActivity;
import com.veldavio.lanlinghui.widget.ControlViewPager;
import com.ui.ClickLimit;
import com.ui.setting.CurrentInfoSetting;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHomeFragment extends LazyLoadFragment {

    /**
     * The argument bundle is empty, and no arguments are read back anywhere in this class.
     */
    public static MainHomeFragment newInstance() {
        Bundle bundle = new Bundle();
        MainHomeFragment fragment = new MainHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.view_pager)
    ControlViewPager viewPager;
    @BindView(R.id.ivLive)
    ImageView ivLive;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;

    @BindView(R.id.view)
    View view;
    @BindView(R.id.tvFollow)
    TextView tvFollow;
    @BindView(R.id.tvRecommend)
    TextView tvRecommend;
    @BindView(R.id.topLayout)
    LinearLayout topLayout;
    @BindView(R.id.vFollow)
    View vFollow;
    @BindView(R.id.vRecommend)
    View vRecommend;

    /**
     * Index order is a rule: 0 and 1 must be VideoBrowserFragment2 and 2 must be
     * HomePersonalCenterFragment, because onPageSelected, isFullScreen, quitFullScreen and refresh
     * cast by index. It stays null until requestData runs.
     */
    private List<Fragment> fragments;
    /**
     * Starts at 1 so the pager opens on the second page; EventBean code 100 restores the swipe
     * rules from this value.
     */
    private int currentPosition = 1;
    /**
     * Remains 0 until an UpdateCurrentAccountIdEvent arrives while page 1 is showing; only a
     * positive value unlocks full swiping on page 1 and staying on page 2.
     */
    private int currentAccountId;

    @Override
    protected void requestData() {
        // Sizes the spacer view to the status bar height so the top bar sits below it.
        setStatusBar(view);
        if (MyApp.getInstance().isOpenLive) {
            ivLive.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the live button's space, so the top bar layout does
            // not shift.
            ivLive.setVisibility(View.INVISIBLE);
        }
        fragments = new ArrayList<>();
        fragments.add(VideoBrowserFragment2.newInstance(true));
        fragments.add(VideoBrowserFragment2.newInstance(false));
        fragments.add(HomePersonalCenterFragment.newInstance());
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.follow));
        titles.add(getString(R.string.recommend));
        // Page 2 has no tab title; it is reached by swiping, not through a tab.
        titles.add("");
        RxPagerAdapter rxPagerAdapter = new RxPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(rxPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Page 2 is kept only if the user is logged in and currentAccountId is positive.
                // Otherwise the pager is sent back to page 1, and setCurrentItem fires this
                // listener again for position 1.
                if (position == 2) {
                    if (!CurrentInfoSetting.INSTANCE.isLogin()) {
                        VerificationCodeLoginActivity.start(requireActivity(), MainHomeFragment.this);
                        viewPager.setCurrentItem(1);
                        setAllowedSwipeDirection(1);
                    } else {
                        if (currentAccountId > 0) {
                            topLayout.setVisibility(View.GONE);
                            ((MainActivity) requireActivity()).personalStart();
                            HomePersonalCenterFragment homePersonalCenterFragment = (HomePersonalCenterFragment) fragments.get(position);
                            // The personal center receives the account id before swiping is opened
                            // for page 2.
                            homePersonalCenterFragment.updateCurrentAccountId(currentAccountId);
                            setAllowedSwipeDirection(position);
                        } else {
                            viewPager.setCurrentItem(1);
                            setAllowedSwipeDirection(1);
                        }
                    }

                } else if (position == 1) {
                    topLayout.setVisibility(View.VISIBLE);
                    ((MainActivity) requireActivity()).personalEnd();
                    updateTvs(position);
                    setAllowedSwipeDirection(position);
                } else if (position == 0) {
                    topLayout.setVisibility(View.VISIBLE);
                    ((MainActivity) requireActivity()).personalEnd();
                    updateTvs(position);
                    setAllowedSwipeDirection(position);
                    // Page 0 is styled as selected first. Then, without a login, the login screen
                    // opens and the pager bounces to page 1, which restyles the tabs through the
                    // position 1 branch.
                    if (! CurrentInfoSetting.INSTANCE.isLogin()) {
                        VerificationCodeLoginActivity.start(requireActivity(), MainHomeFragment.this);
                        viewPager.setCurrentItem(1);
                        setAllowedSwipeDirection(1);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(currentPosition);
        // Reads the pager's actual item rather than currentPosition, so it also holds if
        // setCurrentItem did not fire onPageSelected.
        setAllowedSwipeDirection();
    }

    /**
     * Page 1 without a positive currentAccountId allows only SwipeDirection.LEFT; every other page
     * allows ALL. For example, position 1 with id 0 gives LEFT, and position 1 with id 7 gives
     * ALL.
     */
    private void setAllowedSwipeDirection(int position) {
        if (position == 0) {
            viewPager.setAllowedSwipeDirection(ControlViewPager.SwipeDirection.ALL);
        } else if (position == 1) {
            if (currentAccountId > 0) {
                viewPager.setAllowedSwipeDirection(ControlViewPager.SwipeDirection.ALL);
            } else {
                viewPager.setAllowedSwipeDirection(ControlViewPager.SwipeDirection.LEFT);
            }
        } else {
            viewPager.setAllowedSwipeDirection(ControlViewPager.SwipeDirection.ALL);
        }
    }

    /**
     * Same rule table as the overload above, keyed on viewPager.getCurrentItem() instead of a
     * passed position.
     */
    private void setAllowedSwipeDirection() {
        int position = viewPager.getCurrentItem();
        if (position == 0) {
            viewPager.setAllowedSwipeDirection(ControlViewPager.SwipeDirection.ALL);
        } else if (position == 1) {
            if (currentAccountId > 0) {
                viewPager.setAllowedSwipeDirection(ControlViewPager.SwipeDirection.ALL);
            } else {
                viewPager.setAllowedSwipeDirection(ControlViewPager.SwipeDirection.LEFT);
            }
        } else {
            viewPager.setAllowedSwipeDirection(ControlViewPager.SwipeDirection.ALL);
        }
    }

    /**
     * For position 0, Follow is shown at 20sp in color_fff with vFollow visible, and Recommend at
     * 18sp in color_70_fff with vRecommend invisible. Position 1 reverses this, and position 2
     * dims both tabs.
     */
    private void updateTvs(int position) {
        tvFollow.setTextSize(position == 0 ? 20f : 18f);
        if (position == 0) {
            tvFollow.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_fff));
        } else {
            tvFollow.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_70_fff));
        }
        vFollow.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        tvRecommend.setTextSize(position == 1 ? 20f : 18f);
        if (position == 1) {
            tvRecommend.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_fff));
        } else {
            tvRecommend.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_70_fff));
        }

        vRecommend.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means events are delivered only
        // while the fragment is resumed. The pairing also avoids EventBus's exception for
        // registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateCurrentAccountIdEvent event) {
        // An id is accepted only while page 1 is current; events that arrive on other pages are
        // dropped and leave currentAccountId unchanged.
        if(viewPager.getCurrentItem()==1){
            currentAccountId = event.getUpdateCurrentAccountId();
            setAllowedSwipeDirection();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean eventBean) {
        // 100 re-enables swiping, 101 blocks it
        if(eventBean.getCode()== 100){
            setAllowedSwipeDirection(currentPosition);
        }else if(eventBean.getCode()==101){
            // Code 101 locks the pager against all swiping until a code 100 event arrives.
            viewPager.setAllowedSwipeDirection(ControlViewPager.SwipeDirection.NONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_main_home;
    }


    @OnClick({R.id.ivLive, R.id.ivSearch, R.id.tvFollow, R.id.tvRecommend})
    @ClickLimit
    public void onViewClicked(View view) {
        // Without a login, tapping Follow opens login and forces page 1 instead of switching to
        // page 0.
        if (view.getId() == R.id.tvFollow) {
            if (!CurrentInfoSetting.INSTANCE.isLogin()) {
                VerificationCodeLoginActivity.start(requireActivity(), MainHomeFragment.this);
                viewPager.setCurrentItem(1);
                return;
            }
            viewPager.setCurrentItem(0);
        } else if (view.getId() == R.id.tvRecommend) {
            viewPager.setCurrentItem(1);
        } else if (view.getId() == R.id.ivLive) {
            // The live and search buttons share the same login guard and open nothing else until
            // the user is logged in.
            if (!CurrentInfoSetting.INSTANCE.isLogin()) {
                VerificationCodeLoginActivity.start(requireActivity(), MainHomeFragment.this);
                return;
            }
            LiveListActivity.start(requireActivity());
        } else if (view.getId() == R.id.ivSearch) {
            if (!CurrentInfoSetting.INSTANCE.isLogin()) {
                VerificationCodeLoginActivity.start(requireActivity(), MainHomeFragment.this);
                return;
            }
            HomeSearchActivity.start(requireActivity());
        }
    }


    private void setStatusBar(View view) {
        // Replaces the layout params with LinearLayout.LayoutParams, so the view's parent must be
        // a LinearLayout for the height to take effect.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                BarUtils.getStatusBarHeight()));
    }


    public void personalBack() {
        // The null check covers calls made before views are bound or after they are unbound.
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }


    public boolean isPersonalHome() {
        if (viewPager == null) {
            return false;
        }
        return viewPager.getCurrentItem() == 2;
    }


    public boolean isFullScreen() {
        // Casts only pages whose index is below the pager's child count minus one. With three page
        // views attached, pages 0 and 1 are checked and page 2 returns false.
        if (viewPager.getCurrentItem() < viewPager.getChildCount() - 1) {
            VideoBrowserFragment2 videoBrowserFragment = (VideoBrowserFragment2) fragments.get(viewPager.getCurrentItem());
            return videoBrowserFragment.isFullScreen();
        } else {
            return false;
        }
    }

    public void quitFullScreen() {
        if (viewPager.getCurrentItem() < viewPager.getChildCount() - 1) {
            VideoBrowserFragment2 videoBrowserFragment = (VideoBrowserFragment2) fragments.get(viewPager.getCurrentItem());
            videoBrowserFragment.quitFullScreen();
        }
    }


    public void refresh() {
        if (viewPager != null) {
            // Only the two video pages can refresh; on page 2 this does nothing.
            if(viewPager.getCurrentItem()==0){
                VideoBrowserFragment2  browserFragment = (VideoBrowserFragment2) fragments.get(0);
                browserFragment.refresh();
            }else if(viewPager.getCurrentItem()==1){
                VideoBrowserFragment2  browserFragment = (VideoBrowserFragment2) fragments.get(1);
                browserFragment.refresh();
            }
        }
    }
}
