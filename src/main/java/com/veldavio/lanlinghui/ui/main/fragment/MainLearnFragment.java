/*
 * Loads one learn-home response and splits it across three lists: subscribed categories, all
 * categories and learning videos. Tapping a category in either list opens LearnTagActivity with
 * its category id, and tapping a video opens its details. The search box drives the category list:
 * a non-empty keyword replaces it with the results of page 1 at size 20, and an empty one reloads
 * the home data. While a keyword is typed, a home reload leaves the category list alone so search
 * results stay. Once data has been requested, every onResume fetches it again.
 */
package com.veldavio.lanlinghui.ui.main.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.study.VideoListShowSimpleAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.entry.study.LearnHome;
import com.veldavio.lanlinghui.entry.study.LearnTag;
import com.veldavio.lanlinghui.ui.study.LearnTagActivity;
import com.veldavio.lanlinghui.ui.study.LearnVideoDetailsActivity;

import java.util.List;

/**
 * 学习(第二个标签页): my subscribed categories, all categories (or those a search finds) and
 * learning videos.
 */
public class MainLearnFragment extends LazyLoadFragment {
    private EditText etSearch;
    /**
     * Set on the first requestData; until then onResume skips the refresh.
     */
    private boolean loaded;
    /**
     * Two instances of the same adapter: this one for subscriptions, the next for all or searched
     * categories.
     */
    private final TagAdapter subscriptionAdapter = new TagAdapter();
    private final TagAdapter categoryAdapter = new TagAdapter();
    private final VideoListShowSimpleAdapter videoAdapter = new VideoListShowSimpleAdapter();

    public static MainLearnFragment newInstance() {
        return new MainLearnFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_learn;
    }

    @Override
    protected void initView(View view) {
        etSearch = view.findViewById(R.id.etSearch);
        ((RecyclerView) view.findViewById(R.id.rvSubscriptions)).setAdapter(subscriptionAdapter);
        ((RecyclerView) view.findViewById(R.id.rvCategories)).setAdapter(categoryAdapter);
        ((RecyclerView) view.findViewById(R.id.rvVideos)).setAdapter(videoAdapter);
        subscriptionAdapter.setOnItemClickListener((a, v, position) -> openTag(subscriptionAdapter.getItem(position)));
        categoryAdapter.setOnItemClickListener((a, v, position) -> openTag(categoryAdapter.getItem(position)));
        videoAdapter.setOnItemClickListener((a, v, position) ->
                LearnVideoDetailsActivity.start(requireActivity(), this, videoAdapter.getItem(position).getLearnVideoId()));
        view.findViewById(R.id.tvSearch).setOnClickListener(v -> search());
    }

    @Override
    public void onResume() {
        // Checked before super.onResume, so a resume before any request has run triggers no fetch
        // here.
        if (loaded) {
            requestData();
        }
        super.onResume();
    }

    @Override
    protected void requestData() {
        loaded = true;
        RetrofitManager.getRetrofitManager().getStudyService().learnHome()
                .compose(RxSchedulers.<LearnHome>handleResult(this))
                .subscribe(home -> {
                    subscriptionAdapter.setList(home.getSubscriptions());
                    // Keeps search results in place: with "java" typed, a reload on resume updates
                    // subscriptions and videos but not categories.
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        categoryAdapter.setList(home.getCategories());
                    }
                    videoAdapter.setList(home.getLearnVideos());
                }, this::onError);
    }

    private void search() {
        String keyword = etSearch.getText().toString().trim();
        // An empty or whitespace-only keyword falls back to the home load, which also restores all
        // categories because the trimmed text is empty.
        if (TextUtils.isEmpty(keyword)) {
            requestData();
            return;
        }
        // Requests page 1 with size 20, and no further pages are requested here.
        RetrofitManager.getRetrofitManager().getStudyService().learnSearch(keyword, 1, 20)
                .compose(RxSchedulers.<List<LearnTag>>handleResult(this))
                .subscribe(categoryAdapter::setList, this::onError);
    }

    private void openTag(LearnTag tag) {
        LearnTagActivity.start(requireActivity(), tag.getCategoryId(), 0);
    }

    /**
     * Shows each LearnTag as its category name in the platform's one-line list row.
     */
    private static class TagAdapter extends BaseQuickAdapter<LearnTag, BaseViewHolder> {
        TagAdapter() {
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, LearnTag item) {
            holder.setText(android.R.id.text1, item.getCategoryName());
        }
    }
}
