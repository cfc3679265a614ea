/*
 * Hosts three collection-management pages in a pager driven by a sliding tab strip, and keeps a
 * manage mode whose only record is the toolbar's right-hand text: the administration string when
 * idle, the cancel string while managing. A toolbar click toggles that mode. Each change of mode
 * disables tab clicks, tells the shown page to show or hide its selection state, updates the
 * delete button's count and turns pull gestures off or on for that page. The delete button asks
 * the shown page to remove its selected items, then leaves manage mode. Every per-page action
 * picks its fragment by the pager's current index.
 */
package com.veldavio.lanlinghui.ui.my.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.manager.RxPagerAdapter;
import com.veldavio.lanlinghui.ui.my.manager.fragment.CollectDynamicManagerFragment;
import com.veldavio.lanlinghui.ui.my.manager.fragment.CollectLearnVideoManagerFragment;
import com.veldavio.lanlinghui.ui.my.manager.fragment.CollectShortVideoManagerFragment;
import com.veldavio.lanlinghui.widget.NoScrollViewPager;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;

import java.util.Arrays;

/**
 * 收藏管理: my collected short videos, learning videos and dynamics, one tab each as on the likes
 * screen; "Manage" selects items of the shown tab to remove from the collection.
 */
public class CollectManagerActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.magicViewPager)
    NoScrollViewPager magicViewPager;
    @BindView(R.id.videoFullContainer)
    FrameLayout videoFullContainer;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * The pages are built once with the activity and held here, so the click handlers can reach
     * them by index; the same instances are handed to the adapter.
     */
    private final CollectShortVideoManagerFragment shortVideoFragment = CollectShortVideoManagerFragment.newInstance();
    private final CollectLearnVideoManagerFragment learnVideoFragment = CollectLearnVideoManagerFragment.newInstance();
    private final CollectDynamicManagerFragment dynamicFragment = CollectDynamicManagerFragment.newInstance();

    public static void start(Context context) {
        context.startActivity(new Intent(context, CollectManagerActivity.class));
    }

    @Override
    public void initData() {
        // Page order: 0 short videos, 1 learning videos, 2 dynamics.
        String[] titles = {getString(R.string.short_video), getString(R.string.learning_videos), getString(R.string.dynamic)};
        // User input on the pager is turned off, so pages change only through the tab strip.
        magicViewPager.setUserInputEnabled(false);
        // A limit of 3, one per title, keeps every page alive while another is shown, so no page
        // is torn down when the user moves between tabs.
        magicViewPager.setOffscreenPageLimit(titles.length);
        magicViewPager.setAdapter(new RxPagerAdapter(getSupportFragmentManager(), Arrays.asList(shortVideoFragment, learnVideoFragment, dynamicFragment)));
        tabLayout.setViewPager(magicViewPager, titles);
        // isNormal() is true when idle, so a click while idle enters manage mode, and a click
        // while managing, when the text reads cancel, leaves it.
        toolbar.rightOnclick(v -> setManage(isNormal()));
        tvDelete.setOnClickListener(v -> {
            int page = magicViewPager.getCurrentItem();
            // Only indexes 0 and 1 are checked; any other index falls through to the dynamics
            // page.
            if (page == 0) shortVideoFragment.removeData();
            else if (page == 1) learnVideoFragment.removeData();
            else dynamicFragment.removeData();
            // Leaving manage mode right after the removal call restores the toolbar text, tab
            // clicks and pull gestures.
            setManage(false);
        });
    }

    /**
     * The mode is read back from the toolbar text instead of a field, so text and mode cannot
     * disagree.
     */
    private boolean isNormal() {
        return TextUtils.equals(toolbar.getTvRight().getText(), getString(R.string.administration));
    }

    /**
     * While managing, the tabs don't switch pages.
     */
    private void setManage(boolean manage) {
        toolbar.getTvRight().setText(manage ? R.string.cancel : R.string.administration);
        tvDelete.setVisibility(manage ? View.VISIBLE : View.GONE);
        // The tab layout's first child is taken as the strip holding one view per tab; making
        // those views unclickable keeps the pager on the page being managed.
        LinearLayout tabs = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setClickable(!manage);
        }
        int page = magicViewPager.getCurrentItem();
        if (page == 0) shortVideoFragment.changeData(manage);
        else if (page == 1) learnVideoFragment.changeData(manage);
        else dynamicFragment.changeData(manage);
        // Both calls run after the toolbar text is set at the top, because setToolbarTitle reads
        // the new mode back through isNormal().
        setToolbarRight();
        setToolbarTitle();
    }

    /**
     * The shown page may be pulled to refresh or load more only while not managing.
     */
    public void setToolbarTitle() {
        int page = magicViewPager.getCurrentItem();
        if (page == 0) shortVideoFragment.setSwipeEnable(isNormal());
        else if (page == 1) learnVideoFragment.setSwipeEnable(isNormal());
        else dynamicFragment.setSwipeEnable(isNormal());
    }

    public void setToolbarRight() {
        int page = magicViewPager.getCurrentItem();
        // The count comes from the shown page only; for example, 3 selected short videos give the
        // delete string followed by " (3)", while 0 shows the bare delete string.
        int deleteNum = page == 0 ? shortVideoFragment.getDeleteNum() : page == 1 ? learnVideoFragment.getDeleteNum() : dynamicFragment.getDeleteNum();
        tvDelete.setText(getString(R.string.delete) + (deleteNum > 0 ? " (" + deleteNum + ")" : ""));
    }

    public FrameLayout getVideoFullContainer() {
        return videoFullContainer;
    }

    @Override
    public void onBackPressed() {
        // Only the learning-video page is asked; when it returns true it has taken the back press,
        // and the activity stays open.
        if (!learnVideoFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter; the screen talks to its fragments directly.
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_collect_manager;
    }
}
