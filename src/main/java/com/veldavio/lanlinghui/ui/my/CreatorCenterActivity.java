/*
 * Fills the creator center from three requests started in initData, plus a fourth sent when a menu
 * row is tapped. initData first attaches every adapter and the data center fragment, then starts
 * the level, menu and course requests. Each request fills its own list when it returns and hands
 * failures to onError. A tap on a menu row calls menuContent, whose reply is shown in a dialog.
 */
package com.veldavio.lanlinghui.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.YesterdayAddedAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.entry.my.ComposerLevel;
import com.veldavio.lanlinghui.entry.study.Courses;
import com.veldavio.lanlinghui.entry.study.Menu;
import com.veldavio.lanlinghui.entry.study.MenuContent;
import com.veldavio.lanlinghui.ui.my.create.ComposerDataCenterFragment;

import java.util.List;

/**
 * 创作者中心: the creator's level, yesterday's points, the data center, the calendar menu (a row
 * opens its content) and the courses.
 */
public class CreatorCenterActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CreatorCenterActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_creator_center;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // Attached before the level reply arrives; the reply then fills it with yesterday's
        // entries.
        YesterdayAddedAdapter adapter = new YesterdayAddedAdapter();
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
        // replace rather than add leaves a single fragment in the dataCenter container, even if
        // one was already there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.dataCenter, ComposerDataCenterFragment.newInstance()).commit();
        RetrofitManager.getRetrofitManager().getStudyService().composerLevel()
                .compose(RxSchedulers.<ComposerLevel>handleResult(this))
                .subscribe(level -> {
                    ((TextView) findViewById(R.id.tvLevel)).setText(level.getLevelName());
                    // Both the level name and yesterday's list come from the same reply.
                    adapter.setList(level.getYesterdayAdded());
                }, this::onError);
        // Uses the platform's one-line list layout, whose single text view has the id
        // android.R.id.text1.
        BaseQuickAdapter<Menu, BaseViewHolder> menuAdapter = new BaseQuickAdapter<Menu, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder holder, Menu item) {
                holder.setText(android.R.id.text1, item.getMenuTitle());
            }
        };
        // The row's contentId, not its position, is sent to fetch the content.
        menuAdapter.setOnItemClickListener((a, view, position) -> menuContent(menuAdapter.getItem(position).getContentId()));
        ((RecyclerView) findViewById(R.id.rvMenu)).setAdapter(menuAdapter);
        RetrofitManager.getRetrofitManager().getStudyService().menu()
                .compose(RxSchedulers.<List<Menu>>handleResult(this))
                .subscribe(menuAdapter::setList, this::onError);
        BaseQuickAdapter<Courses, BaseViewHolder> coursesAdapter = new BaseQuickAdapter<Courses, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder holder, Courses item) {
                holder.setText(android.R.id.text1, item.getCourseTitle());
            }
        };
        ((RecyclerView) findViewById(R.id.rvCourses)).setAdapter(coursesAdapter);
        // The arguments 1 and 20 are passed as is; the list shows only what this one call returns.
        RetrofitManager.getRetrofitManager().getStudyService().courses(1, 20)
                .compose(RxSchedulers.<List<Courses>>handleResult(this))
                .subscribe(coursesAdapter::setList, this::onError);
    }

    /**
     * Each tap sends a new request and opens a new dialog; nothing is cached between taps.
     */
    private void menuContent(int contentId) {
        RetrofitManager.getRetrofitManager().getStudyService().menuContentId(contentId)
                .compose(RxSchedulers.<MenuContent>handleResult(this))
                .subscribe(content -> new AlertDialog.Builder(this)
                        .setTitle(content.getMenuTitle())
                        .setMessage(content.getContent())
                        .show(), this::onError);
    }
}
