/*
 * Lets the user pick up to three industry sub-tags from a two-pane list and returns the picked
 * child beans to the caller. The left pane (mAdapter) holds NewAllTag groups, and the right pane
 * (mChildAdapter) holds the children of currentMajor. The isSelect flags on the beans themselves
 * hold all selection state, so counting and collecting walk every group's children. start passes
 * previously chosen category ids under "List", and loadData pre-selects matching children and
 * opens the first group. The title bar's right action returns the selection under
 * SHORT_RESULT_TAG_ID with RESULT_OK, or shows a toast when nothing is picked.
 */
package com.veldavio.lanlinghui.ui.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.study.major.ShortTagAdapter;
import com.veldavio.lanlinghui.adapter.study.major.ShortTagChildAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.login.NewAllTag;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * 行业标签多选Activity
 * */
public class MultipleShortTagActivity extends BaseActivity {
    public static final String SHORT_RESULT_TAG_ID = "short_result_tag_id";
    /**
     * Differs from MajorActivity's code, 100, so a caller using both screens can tell their
     * results apart.
     */
    public static final int SHORT_TAG_REQUEST_CODE = 101;
    @BindView(R.id.ttb_liked_title)
    TitleToolBar ttbLikedTitle;
    @BindView(R.id.recyclerViewLeft)
    RecyclerView recyclerViewLeft;
    @BindView(R.id.recyclerViewRight)
    RecyclerView recyclerViewRight;
    /**
     * Container of both lists. It is shown only when the empty view is hidden, and the reverse.
     */
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    /**
     * Group whose children fill the right pane. It is set to the first group on load and to the
     * tapped group on a left click. initChild requires it to be non-null.
     */
    private NewAllTag currentMajor;
    private ShortTagAdapter mAdapter;
    private ShortTagChildAdapter mChildAdapter;

    /**
     * Category ids chosen earlier. It is null when the screen was started without the "List"
     * extra.
     */
    private List<Integer> stringList;

    /**
     * The list is cast to Serializable, so it must be a serializable implementation such as
     * ArrayList. A null list passes through and leads to no pre-selection.
     */
    public static void start(Activity context, List<Integer> stringList) {
        Intent intent = new Intent(context, MultipleShortTagActivity.class);
        intent.putExtra("List", (Serializable) stringList);
        context.startActivityForResult(intent, SHORT_TAG_REQUEST_CODE);
    }


    @Override
    public void initData() {
        stringList = (List<Integer>) getIntent().getSerializableExtra("List");
        // Starts with the empty view shown and the lists hidden until loadData reports data.
        emptyView.setVisibility(View.VISIBLE);
        llParent.setVisibility(View.GONE);
        emptyView.setOnClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }

            @Override
            public void goPublish(View v) {

            }
        });
        // Example: with two children checked across any groups, this returns both and closes the
        // screen. With none checked, the screen stays open and shows a toast.
        ttbLikedTitle.rightOnclick(v -> {
            if (getCheckNum() > 0) {
                Intent intent = new Intent();
                intent.putExtra(SHORT_RESULT_TAG_ID, (Serializable) getCheckBeans());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showToast(getString(R.string.please_select_industry));
            }
        });
        mAdapter = new ShortTagAdapter();
        recyclerViewLeft.setAdapter(mAdapter);
        mChildAdapter = new ShortTagChildAdapter();
        recyclerViewRight.setAdapter(mChildAdapter);

        loadData();

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            @ClickLimit
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clears every group's highlight, then initChild marks the tapped group and swaps
                // its children into the right pane. Child selections in other groups are kept.
                for (NewAllTag m : mAdapter.getData()
                ) {
                    m.isSelect = false;
                }
                currentMajor = mAdapter.getItem(position);
                initChild();
            }
        });
        mChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NewAllTag.ChildrenBean bean = mChildAdapter.getItem(position);
                // The limit counts checked children in all groups. With three already checked,
                // tapping an unchecked child shows a toast and changes nothing, while tapping a
                // checked one still unchecks it because the first condition fails.
                if (!bean.isSelect && getCheckNum() >= 3) {
                    ToastUtil.showToast(getString(R.string.more_check_three_industry));
                    return;
                }
                bean.isSelect = !bean.isSelect;
                mChildAdapter.notifyDataSetChanged();
            }
        });
    }


    private void loadData() {
        RetrofitManager.getRetrofitManager()
                .getStudyService()
                .allTags()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<NewAllTag>>(emptyView, true) {
                    @Override
                    public void onNext(List<NewAllTag> lslt) {
                        // Toggles between the empty view and the content depending on whether any
                        // group arrived.
                        if (lslt.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            llParent.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            llParent.setVisibility(View.GONE);
                        }
                        // Pre-selects every child whose category id is in the caller's list before
                        // the data reaches the adapter. For example, ids [7] mark the child with
                        // id 7 wherever it sits, and it counts toward the three.
                        if (stringList != null && stringList.size() > 0) {
                            for (int i = 0; i < lslt.size(); i++) {
                                for (int j = 0; j < lslt.get(i).getChildren().size(); j++) {
                                    if (stringList.contains(lslt.get(i).getChildren().get(j).getCategoryId())) {
                                        lslt.get(i).getChildren().get(j).isSelect = true;
                                    }
                                }
                            }
                        }
                        mAdapter.setList(lslt);
                        // Opens the first group so the right pane is not blank after a successful
                        // load.
                        if (lslt.size() > 0) {
                            currentMajor = lslt.get(0);
                            initChild();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Switches the empty view to its network-error state and shows it, so
                        // tapping it runs loadData again.
                        emptyView.errorNetWork();
                        emptyView.setVisibility(View.VISIBLE);
                        llParent.setVisibility(View.GONE);
                        MultipleShortTagActivity.this.onError(t);
                    }
                });
    }

    /**
     * The right pane gets the group's own ChildrenBean objects. Toggling isSelect there therefore
     * changes the data that getCheckNum and getCheckBeans read from mAdapter. The left adapter is
     * notified so the group highlight redraws.
     */
    private void initChild() {
        currentMajor.isSelect = true;
        mAdapter.notifyDataSetChanged();
        List<NewAllTag.ChildrenBean> mChidren = currentMajor.getChildren();
        mChildAdapter.setList(mChidren);
    }

    /**
     * Collects checked children group by group in list order. It returns the bean objects
     * themselves, which are then serialized into the result.
     */
    private List<NewAllTag.ChildrenBean> getCheckBeans() {
        List<NewAllTag.ChildrenBean> beanList = new ArrayList<>();
        List<NewAllTag> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getChildren().size(); j++) {
                if (list.get(i).getChildren().get(j).isSelect) {
                    beanList.add(list.get(i).getChildren().get(j));
                }
            }
        }
        return beanList;
    }

    /**
     * Counts checked children across every group, not only the one currently shown.
     */
    private int getCheckNum() {
        int count = 0;
        List<NewAllTag> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getChildren().size(); j++) {
                if (list.get(i).getChildren().get(j).isSelect) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_multiple_short_tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
