/*
 * Shows the major tags fetched from the study service as a single-choice list and returns the
 * tapped tag's category id and name to the caller. start opens the screen for a result under
 * MAJOR_REQUEST_CODE. onCreate binds the views with ButterKnife. initData sets up the adapter, the
 * empty view with its retry action and the item click, then calls loadData. A tap marks only that
 * item selected, sets RESULT_OK with the tag's id and name under the two MAJOR_RESULT keys, and
 * closes the screen.
 */
package com.veldavio.lanlinghui.ui.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.study.major.NewMajorTagAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.login.NewMajorTag;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;

import java.util.List;

/*
 * 一级标签Activity
 * */
public class MajorActivity extends BaseActivity {
    /**
     * Keys under which the chosen tag's category id and name are put in the result intent.
     */
    public static final String MAJOR_RESULT_TAG_ID = "major_result_tag_id";
    public static final String MAJOR_RESULT_TAG_NAME = "major_result_tag_name";
    /**
     * Request code given to startActivityForResult in start, so the calling activity can tell this
     * screen's result apart from others.
     */
    public static final int MAJOR_REQUEST_CODE = 100;
    @BindView(R.id.ttb_liked_title)
    TitleToolBar ttbLikedTitle;
    @BindView(R.id.recyclerViewRight)
    RecyclerView recyclerViewRight;

    private NewMajorTagAdapter mAdapter;

    /**
     * Built in code rather than bound from the layout. It is handed both to the adapter as its
     * empty view and to the load subscriber.
     */
    private EmptyView emptyView;

    /**
     * Takes an Activity rather than a Context because a result is expected back.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, MajorActivity.class);
        context.startActivityForResult(intent, MAJOR_REQUEST_CODE);
    }

    @Override
    public void initData() {
        mAdapter = new NewMajorTagAdapter();
        emptyView = new EmptyView(this);
        // Tapping the empty view repeats the request. This is the retry path after an empty or
        // failed load.
        emptyView.setOnClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }

            @Override
            public void goPublish(View v) {

            }
        });
        mAdapter.setEmptyView(emptyView);
        recyclerViewRight.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clears every item's flag before setting the tapped one, so at most one tag shows
                // as selected. The whole list is then redrawn because the previously selected row
                // may be anywhere.
                NewMajorTag bean = mAdapter.getItem(position);
                for (NewMajorTag m : mAdapter.getData()
                ) {
                    m.isSelect = false;
                }
                bean.isSelect = true;
                mAdapter.notifyDataSetChanged();
                // Returns the same bean's id and name and finishes at once, so the selection
                // redraw is only briefly visible.
                Intent intent = new Intent();
                intent.putExtra(MAJOR_RESULT_TAG_ID, bean.getCategoryId());
                intent.putExtra(MAJOR_RESULT_TAG_NAME, bean.getCategoryName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        loadData();
    }

    /**
     * Fetches the tag list with handleResult(this) applied and passes emptyView (with true) to the
     * subscriber, so loading and empty states go through that view. setList replaces the adapter's
     * data, so a retry shows a fresh list and does not append duplicates.
     */
    private void loadData() {
        RetrofitManager.getRetrofitManager()
                .getStudyService()
                .majorTags()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<NewMajorTag>>(emptyView, true) {
                    @Override
                    public void onNext(List<NewMajorTag> lslt) {
                        mAdapter.setList(lslt);
                    }

                    // Runs the subscriber's own error handling first, then the activity's onError.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        MajorActivity.this.onError(t);
                    }
                });
    }

    /**
     * No presenter is supplied; this screen calls the service directly in loadData.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_learn_majors;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
