/*
 * Search results screen with a video tab, a user tab and, when the app's `isOpenLive` flag is set,
 * a live tab. The keyword arrives in the intent and afterwards follows the search box text. The
 * fragment for a tab is asked to search that keyword in three cases: when its tab is selected,
 * when the search action fires, and once for the first tab at the end of `initData`.
 * `ViewPagerHelper` keeps the indicator and pager in step, and cancel closes the screen.
 */
package com.veldavio.lanlinghui.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.navigator.NavigatorAdapter;
import com.veldavio.lanlinghui.manager.RxPagerAdapter;
import com.veldavio.lanlinghui.ui.home.search.HomeLiveFragment;
import com.veldavio.lanlinghui.ui.home.search.HomeUserFragment;
import com.veldavio.lanlinghui.ui.home.search.HomeVideoFragment;
import com.veldavio.lanlinghui.widget.ui.CustomHomeSearchView2;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class VideoUserLiveActivity extends BaseActivity {
    /**
     * Extra key for the starting keyword; `getStringExtra` yields null if it was not supplied.
     */
    public static final String VIDEO_USER_LIVE_KEY_WORD = "VIDEO_USER_LIVE_KEY_WORD";

    @BindView(R.id.search_view)
    CustomHomeSearchView2 searchView;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.magicViewPager)
    ViewPager magicViewPager;
    /**
     * Order must match the title list and the indexes in `search`: 0 video, 1 user, 2 live.
     */
    private List<Fragment> paymentFragmentList = new ArrayList<>();
    /**
     * Replaced with the trimmed box text on every edit, so a search uses the current text even if
     * search was not pressed.
     */
    private String mKeyWord;

    public static void start(Activity activty, String keyword) {
        Intent intent = new Intent(activty, VideoUserLiveActivity.class);
        intent.putExtra(VIDEO_USER_LIVE_KEY_WORD, keyword);
        activty.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the `@BindView` fields and the `tvCancel` click through the generated binding.
        ButterKnife.bind(this);
    }


    @Override
    public void initData() {
        mKeyWord = getIntent().getStringExtra(VIDEO_USER_LIVE_KEY_WORD);
        paymentFragmentList.add(HomeVideoFragment.newInstance());
        paymentFragmentList.add(HomeUserFragment.newInstance());
        // With the flag off only two pages exist, so `search` never sees index 2.
        if (MyApp.getInstance().isOpenLive) {
            paymentFragmentList.add(HomeLiveFragment.newInstance());
        }
        List<String> stringList = new ArrayList<>();
        stringList.add(getString(R.string.short_video));
        stringList.add(getString(R.string.user));
        if (MyApp.getInstance().isOpenLive) {
            stringList.add(getString(R.string.live_broadcast));
        }
        // The limit equals the page count, so with two or three pages every fragment stays loaded
        // and can be searched when selected.
        magicViewPager.setOffscreenPageLimit(paymentFragmentList.size());
        magicViewPager.setAdapter(new RxPagerAdapter(getSupportFragmentManager(), paymentFragmentList));
        //初始化导航栏
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        final NavigatorAdapter adapter = new NavigatorAdapter(stringList);
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        // A title tap changes the page, which fires `onPageSelected` below and so also runs a
        // search.
        adapter.setOnPagerListener(new NavigatorAdapter.OnPagerListener() {
            @Override
            public void onPagerClick(int position) {
                //切换VP的页面
                magicViewPager.setCurrentItem(position);
            }
        });
        //导航栏和VP联动
        ViewPagerHelper.bind(magicIndicator, magicViewPager);
        //切换页面时搜索当前页
        magicViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each selection searches again with the current keyword, even if that page
                // already showed results for it.
                search(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The text watcher is attached further down, so this initial text does not reach it.
        searchView.setText(mKeyWord);
        //搜索点击监听
        searchView.setOnSearchOnClick(new CustomHomeSearchView2.OnSearchOnClick() {
            @Override
            public void onSearch(String words) {
                hideSoftInputFromWindow();
                // Only the visible page is refreshed; the others search again when they are next
                // selected.
                loadData();
            }
        });
        //监听清除输入框显示键盘
        searchView.getEdContent().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keywords = searchView.getEdContent().getText().toString().trim();
                mKeyWord = keywords;
                if (TextUtils.isEmpty(keywords)) {
                    // Clearing the box, or leaving only spaces, brings the keyboard back up for
                    // new input.
                    showSoftInputFromWindow(searchView.getEdContent());
                }
            }
        });
        // The page-change listener fires only on changes, so the first page is searched explicitly
        // here.
        search(0);
    }

    /**
     * Each cast relies on the list order set in `initData`; any index other than 0, 1 or 2 does
     * nothing.
     */
    private void search(int i) {
        switch (i) {
            case 0:
                ((HomeVideoFragment) paymentFragmentList.get(i)).searchData(mKeyWord);
                break;
            case 1:
                ((HomeUserFragment) paymentFragmentList.get(i)).searchData(mKeyWord);
                break;
            case 2:
                ((HomeLiveFragment) paymentFragmentList.get(i)).searchData(mKeyWord);
                break;
        }
    }

    /**
     * 搜索刷新数据
     */
    private void loadData() {
        int currentItem = magicViewPager.getCurrentItem();
        search(currentItem);
    }


    @Override
    public BasePresenter createPresenter(){return null;}

    @OnClick(R.id.tvCancel)
    @ClickLimit
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_home_video_user_live_activity;
    }
}
