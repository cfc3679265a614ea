package com.veldavio.lanlinghui.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.YesterdayAddedAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.entry.my.ComposerLevel;
import com.veldavio.lanlinghui.ui.my.create.ComposerDataCenterFragment;

/**
 * 创作者中心: the creator's level, yesterday's points and the data center.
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
        YesterdayAddedAdapter adapter = new YesterdayAddedAdapter();
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.dataCenter, ComposerDataCenterFragment.newInstance()).commit();
        RetrofitManager.getRetrofitManager().getStudyService().composerLevel()
                .compose(RxSchedulers.<ComposerLevel>handleResult(this))
                .subscribe(level -> {
                    ((TextView) findViewById(R.id.tvLevel)).setText(level.getLevelName());
                    adapter.setList(level.getYesterdayAdded());
                }, this::onError);
    }
}
