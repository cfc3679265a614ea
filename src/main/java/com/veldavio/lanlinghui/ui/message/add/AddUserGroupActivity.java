/*
 * Hosts two pages, people and groups, in a ViewPager driven by a MagicIndicator tab strip. The
 * launcher passes a keyword and a starting index. The keyword is kept in a public field for the
 * page fragments to read, and it also becomes the title, with a generic title when it is empty or
 * null. The page fragments are created fresh in initData and listed in the same order as the tab
 * labels.
 */
package com.veldavio.lanlinghui.ui.message.add;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.navigator.NavigatorAdapter;
import com.veldavio.lanlinghui.manager.RxPagerAdapter;
import com.veldavio.lanlinghui.ui.message.add.fragment.AddGroupFragment;
import com.veldavio.lanlinghui.ui.message.add.fragment.AddUserFragment;
import com.veldavio.lanlinghui.widget.TitleToolBar;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 添加好友/群组: a people tab and a groups tab. Without a keyword they show recommendations, with
 * one (from the search screens) the search results.
 */
public class AddUserGroupActivity extends BaseActivity {
    private static final String KEYWORD = "keyword";
    private static final String INDEX = "index";

    /**
     * Read by the tab fragments: empty means recommendations.
     */
    public String keyword;

    /**
     * index 0 opens the people tab, 1 the groups tab.
     */
    public static void start(Context context, String keyword, int index) {
        Intent intent = new Intent(context, AddUserGroupActivity.class);
        intent.putExtra(KEYWORD, keyword);
        intent.putExtra(INDEX, index);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_user_group;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // This is null when the extra is missing; TextUtils.isEmpty treats null and empty alike
        // for the title.
        keyword = getIntent().getStringExtra(KEYWORD);
        TitleToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(TextUtils.isEmpty(keyword) ? getString(R.string.add_friends_and_groups) : keyword);
        // The fragment list, the tab labels and the INDEX extra must all use the same order: 0 for
        // people, 1 for groups.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(AddUserFragment.newInstance());
        fragments.add(AddGroupFragment.newInstance());
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new RxPagerAdapter(getSupportFragmentManager(), fragments));
        MagicIndicator magicIndicator = findViewById(R.id.magicIndicator);
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the two tabs evenly across the strip's width.
        navigator.setAdjustMode(true);
        NavigatorAdapter adapter = new NavigatorAdapter(Arrays.asList(getString(R.string.user), getString(R.string.group2)));
        // Tapping a tab moves the pager, and the bind call below moves the indicator when the
        // pager is swiped, so the two stay in step.
        adapter.setOnPagerListener(viewPager::setCurrentItem);
        navigator.setAdapter(adapter);
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // The start page is selected after binding so the indicator follows it. ViewPager clamps
        // an index outside 0..1 to the nearest page.
        viewPager.setCurrentItem(getIntent().getIntExtra(INDEX, 0));
    }
}
