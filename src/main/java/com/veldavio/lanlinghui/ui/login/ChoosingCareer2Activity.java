/*
 * Lets the user tick interest categories, grouped under parent tags from accountTags, and submits
 * the ticked ids with majorInterestTag. The ticks are stored on the child beans themselves. The
 * flexbox listener flips one and redraws its parent row, and submit walks the same beans to
 * collect the ids. done runs after a successful submit or from the toolbar's right button. It
 * opens the main screen only when the activity was started from the login flow, then closes.
 */
package com.veldavio.lanlinghui.ui.login;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.login.ChoosingCareerAdapter2;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.list.CategoryList;
import com.veldavio.lanlinghui.entry.login.NewAccountTag;
import com.veldavio.lanlinghui.ui.main.MainActivity;
import com.veldavio.lanlinghui.widget.TitleToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择兴趣: the second onboarding step, any number of categories the user is interested in.
 */
public class ChoosingCareer2Activity extends BaseActivity {
    /**
     * Intent key for the flag that start sets; done reads it back.
     */
    private static final String EXTRA_LOGIN = "choosing_career_login";
    /**
     * Built with the activity, so the handlers set in initData and the loop in submit see the same
     * data list.
     */
    private final ChoosingCareerAdapter2 mAdapter = new ChoosingCareerAdapter2();

    public static void start(Activity activity, boolean isLogin) {
        Intent intent = new Intent(activity, ChoosingCareer2Activity.class);
        intent.putExtra(EXTRA_LOGIN, isLogin);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_login_choosing_career;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        TitleToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.choose_your_interests));
        // The right button skips submitting, so done runs with no categories saved.
        toolbar.rightOnclick(v -> done());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnFlexboxListener((button, child, parentPos) -> {
            // Toggles in place: a checked child becomes unchecked and an unchecked one becomes
            // checked. Only the parent row at parentPos is redrawn.
            child.setCheck(!child.isCheck());
            mAdapter.notifyItemChanged(parentPos);
        });
        findViewById(R.id.stateButton).setOnClickListener(v -> submit());
        RetrofitManager.getRetrofitManager().getMyService().accountTags()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<NewAccountTag>>() {
                    @Override
                    public void onNext(List<NewAccountTag> tags) {
                        mAdapter.setList(tags);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ChoosingCareer2Activity.this.onError(t);
                    }
                });
    }

    private void submit() {
        List<Long> ids = new ArrayList<>();
        for (NewAccountTag tag : mAdapter.getData()) {
            // A tag with no children adds nothing and is skipped.
            if (tag.getChildren() == null) {
                continue;
            }
            for (NewAccountTag.ChildrenBean child : tag.getChildren()) {
                if (child.isCheck()) {
                    // Widened to long for CategoryList. Checked children of all tags go into one
                    // flat list: two ticks under one tag and one under another give three ids.
                    ids.add((long) child.getCategoryId());
                }
            }
        }
        // With nothing ticked, a toast asks for a choice and no request is sent.
        if (ids.isEmpty()) {
            ToastUtil.showToast(getString(R.string.please_choose_your_interests));
            return;
        }
        RetrofitManager.getRetrofitManager().getMyService().majorInterestTag(new CategoryList(ids))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        done();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ChoosingCareer2Activity.this.onError(t);
                    }
                });
    }

    private void done() {
        // Defaults to false when the extra is missing; the activity then only closes and returns
        // to its caller.
        if (getIntent().getBooleanExtra(EXTRA_LOGIN, false)) {
            MainActivity.start(this);
        }
        finish();
    }
}
