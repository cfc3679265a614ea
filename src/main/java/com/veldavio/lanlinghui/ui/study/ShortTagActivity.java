/*
 * Single-choice tag picker: tag groups fetched from the study service fill the left list, and the
 * chosen group's tags fill the right list. initData reads the tag passed in through the intent,
 * wires both lists, then loads all groups. On load it marks the child whose categoryId matches
 * that tag and opens the first group. showGroup keeps exactly one group flagged and swaps the
 * right list's data. Tapping a right-hand tag ends the screen with that tag as the RESULT_OK
 * extra.
 */
package com.veldavio.lanlinghui.ui.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.study.major.ShortTagAdapter;
import com.veldavio.lanlinghui.adapter.study.major.ShortTagChildAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.login.NewAllTag;

import java.util.List;

/**
 * 行业标签单选: groups on the left, their tags on the right; tapping a tag returns it under
 * SHORT_RESULT_TAG_ID (request 101). The tag passed in starts out selected.
 */
public class ShortTagActivity extends BaseActivity {
    private final ShortTagAdapter mAdapter = new ShortTagAdapter();
    private final ShortTagChildAdapter mChildAdapter = new ShortTagChildAdapter();

    /**
     * The caller gets the picked tag back in onActivityResult under SHORT_TAG_REQUEST_CODE;
     * current may be null, in which case no tag starts selected.
     */
    public static void start(Activity activity, NewAllTag.ChildrenBean current) {
        Intent intent = new Intent(activity, ShortTagActivity.class);
        intent.putExtra(MultipleShortTagActivity.SHORT_RESULT_TAG_ID, (Parcelable) current);
        activity.startActivityForResult(intent, MultipleShortTagActivity.SHORT_TAG_REQUEST_CODE);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_multiple_short_tag;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // Null when the intent carries no tag, as happens when a subclass starts this screen
        // without the extra.
        NewAllTag.ChildrenBean current = getIntent().getParcelableExtra(MultipleShortTagActivity.SHORT_RESULT_TAG_ID);
        findViewById(R.id.emptyView).setVisibility(View.GONE);
        ((RecyclerView) findViewById(R.id.recyclerViewLeft)).setAdapter(mAdapter);
        ((RecyclerView) findViewById(R.id.recyclerViewRight)).setAdapter(mChildAdapter);
        // The group list only switches the right-hand list; it never returns a result.
        mAdapter.setOnItemClickListener((adapter, view, position) -> showGroup(mAdapter.getItem(position)));
        mChildAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tag tapped is returned under the same extra key the caller used to pass the
            // current tag in.
            setResult(RESULT_OK, new Intent().putExtra(MultipleShortTagActivity.SHORT_RESULT_TAG_ID, (Parcelable) mChildAdapter.getItem(position)));
            finish();
        });
        RetrofitManager.getRetrofitManager().getStudyService().allTags()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<NewAllTag>>() {
                    @Override
                    public void onNext(List<NewAllTag> tags) {
                        for (NewAllTag tag : tags) {
                            for (NewAllTag.ChildrenBean child : tag.getChildren()) {
                                // Matching is by categoryId, so a tag equal in id but from another
                                // fetch still counts; with no current tag every child is cleared.
                                child.isSelect = current != null && current.getCategoryId() == child.getCategoryId();
                            }
                        }
                        mAdapter.setList(tags);
                        // An empty response leaves the right list empty, since showGroup is never
                        // called.
                        if (!tags.isEmpty()) {
                            showGroup(tags.get(0));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Runs the subscriber's own error handling first, then the activity's.
                        ShortTagActivity.this.onError(t);
                    }
                });
    }

    /**
     * Compares groups by identity, so group must be an item of mAdapter's current data for it to
     * end up flagged; the whole left list is redrawn to move the highlight.
     */
    private void showGroup(NewAllTag group) {
        for (NewAllTag tag : mAdapter.getData()) {
            tag.isSelect = tag == group;
        }
        mAdapter.notifyDataSetChanged();
        mChildAdapter.setList(group.getChildren());
    }
}
