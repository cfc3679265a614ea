package com.veldavio.lanlinghui.ui.my.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.ui.my.manager.fragment.CollectShortVideoManagerFragment;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;

/**
 * 收藏管理: my collected short videos; "Manage" selects videos to remove from the collection.
 */
public class CollectManagerActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    private final CollectShortVideoManagerFragment fragment = CollectShortVideoManagerFragment.newInstance();

    public static void start(Context context) {
        context.startActivity(new Intent(context, CollectManagerActivity.class));
    }

    @Override
    public void initData() {
        getSupportFragmentManager().beginTransaction().add(R.id.flLayout, fragment).commitNow();
        toolbar.rightOnclick(v -> setManage(isNormal()));
        tvDelete.setOnClickListener(v -> {
            fragment.removeData();
            setManage(false);
        });
    }

    private boolean isNormal() {
        return TextUtils.equals(toolbar.getTvRight().getText(), getString(R.string.administration));
    }

    private void setManage(boolean manage) {
        toolbar.getTvRight().setText(manage ? R.string.cancel : R.string.administration);
        tvDelete.setVisibility(manage ? View.VISIBLE : View.GONE);
        fragment.changeData(manage);
        setToolbarRight();
        setToolbarTitle();
    }

    public void setToolbarTitle() {
        toolbar.setTitle(fragment.getTitle());
        fragment.setSwipeEnable(isNormal());
    }

    public void setToolbarRight() {
        int deleteNum = fragment.getDeleteNum();
        tvDelete.setText(getString(R.string.delete) + (deleteNum > 0 ? " (" + deleteNum + ")" : ""));
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_collect_manager;
    }
}
