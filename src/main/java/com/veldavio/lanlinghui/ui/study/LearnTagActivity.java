/*
 * Loads the category whose id is in the intent, shows its name and subscription state, lists its
 * contents and opens the first one straight away. openContent stores the picked content in content
 * and switches rvItems between two adapters. STANDARD contents get their catalogue in one request
 * of up to 1000 entries, and all other types get 20 videos. Tapping a catalogue entry starts
 * StandardContentActivity with both ids and the two titles from names. The activity is registered
 * on the default EventBus from onCreate to onDestroy, and answers each StandardCategoryEvent with
 * a TagCatalogNextEvent taken from catalogAdapter's data.
 */
package com.veldavio.lanlinghui.ui.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.study.VideoListShowSimpleAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.entry.study.CatalogBean;
import com.veldavio.lanlinghui.entry.study.CategoryVideo;
import com.veldavio.lanlinghui.entry.study.NewCategoryContent;
import com.veldavio.lanlinghui.event.StandardCategoryEvent;
import com.veldavio.lanlinghui.event.TagCatalogNextEvent;
import com.veldavio.lanlinghui.widget.TitleToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 学习标签(分类)页: subscribe to the category, open one of its contents: a video course lists its
 * learning videos, a standard lists its catalogue; it also answers the standard page's
 * previous/next chapter requests from that catalogue.
 */
public class LearnTagActivity extends BaseActivity {
    private static final String TAG_ID = "learn_tag_id";
    /**
     * Read from the intent as -1 when the extra is missing. It is used both for the category load
     * and for the subscribe call.
     */
    private int categoryId;
    private TextView tvSubscribe;
    private RecyclerView rvItems;
    /**
     * Last opened content. Catalogue clicks and names() read its id and title. openContent assigns
     * it before requesting the catalogue, so it is set by the time catalogAdapter holds any rows.
     */
    private NewCategoryContent.ContentBean content;
    private final VideoListShowSimpleAdapter videoAdapter = new VideoListShowSimpleAdapter();
    private final BaseQuickAdapter<NewCategoryContent.ContentBean, BaseViewHolder> contentAdapter = new BaseQuickAdapter<NewCategoryContent.ContentBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, NewCategoryContent.ContentBean item) {
            holder.setText(android.R.id.text1, item.getContentTitle());
        }
    };
    private final BaseQuickAdapter<CatalogBean, BaseViewHolder> catalogAdapter = new BaseQuickAdapter<CatalogBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, CatalogBean item) {
            holder.setText(android.R.id.text1, item.getCatalogTitle());
        }
    };

    /**
     * @param type where the tag was opened from (1: the watch history)
     */
    public static void start(Activity activity, int id, int type) {
        activity.startActivity(new Intent(activity, LearnTagActivity.class).putExtra(TAG_ID, id).putExtra("type", type));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_learn_tag;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once registered, onMessageEvent receives events on the main thread until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops event delivery before the base class tears
        // the activity down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData() {
        categoryId = getIntent().getIntExtra(TAG_ID, -1);
        tvSubscribe = findViewById(R.id.tvSubscribe);
        rvItems = findViewById(R.id.rvItems);
        ((RecyclerView) findViewById(R.id.rvContents)).setAdapter(contentAdapter);
        // Tapping a content runs openContent again, which replaces content and rvItems' adapter.
        contentAdapter.setOnItemClickListener((a, v, position) -> openContent(contentAdapter.getItem(position)));
        videoAdapter.setOnItemClickListener((a, v, position) ->
                LearnVideoDetailsActivity.start(this, videoAdapter.getItem(position).getLearnVideoId()));
        catalogAdapter.setOnItemClickListener((a, v, position) -> {
            CatalogBean catalog = catalogAdapter.getItem(position);
            StandardContentActivity.start(this, content.getContentId(), catalog.getCatalogId(), names(catalog), content.getContentTitle());
        });
        // The subscription request returns the new state, and showSubscribed displays it directly.
        // Errors go to the activity's onError.
        tvSubscribe.setOnClickListener(v -> RetrofitManager.getRetrofitManager().getStudyService().subscription(categoryId)
                .compose(RxSchedulers.<Boolean>handleResult(this))
                .subscribe(this::showSubscribed, this::onError));
        RetrofitManager.getRetrofitManager().getStudyService().categoryContent(categoryId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(result -> {
                    ((TitleToolBar) findViewById(R.id.toolbar)).setTitle(result.getCategoryName());
                    showSubscribed(result.isSubscriptionStatus());
                    contentAdapter.setList(result.getContents());
                    // Opening the first content right away fills the lower list. With no contents,
                    // rvItems never gets an adapter.
                    if (result.getContents() != null && !result.getContents().isEmpty()) {
                        openContent(result.getContents().get(0));
                    }
                }, this::onError);
    }

    private void showSubscribed(boolean subscribed) {
        tvSubscribe.setText(subscribed ? R.string.subscribed : R.string.subscribe);
        tvSubscribe.setSelected(subscribed);
    }

    private void openContent(NewCategoryContent.ContentBean bean) {
        content = bean;
        // Any content type other than "STANDARD", null included, is treated as a video list.
        // Calling equals on the literal avoids a null dereference.
        if ("STANDARD".equals(bean.getContentType())) {
            rvItems.setAdapter(catalogAdapter);
            // onMessageEvent searches only what catalogAdapter holds, so chapters beyond the first
            // 1000 can't be reached by previous or next. Until this response arrives, the adapter
            // still shows the previously loaded catalogue.
            RetrofitManager.getRetrofitManager().getStudyService().catalogs(bean.getContentId(), null, 1, 1000)
                    .compose(RxSchedulers.<List<CatalogBean>>handleResult(this))
                    .subscribe(catalogAdapter::setList, this::onError);
        } else {
            rvItems.setAdapter(videoAdapter);
            RetrofitManager.getRetrofitManager().getStudyService().categoryLearnVideo(bean.getContentId(), null, 1, 20)
                    .compose(RxSchedulers.<List<CategoryVideo>>handleResult(this))
                    .subscribe(videoAdapter::setList, this::onError);
        }
    }

    /**
     * Two-entry title list: the content title first, then the catalogue entry's title.
     */
    private ArrayList<String> names(CatalogBean catalog) {
        return new ArrayList<>(Arrays.asList(content.getContentTitle(), catalog.getCatalogTitle()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StandardCategoryEvent event) {
        // Looks up the event's id in the current catalogue. For example, with ids [5, 8, 9], id 8
        // with next gives index 2 and posts 9. Id 5 with previous gives -1, so catalog is null and
        // the reply carries -1 and null titles.
        List<CatalogBean> catalogs = catalogAdapter.getData();
        for (int i = 0; i < catalogs.size(); i++) {
            if (catalogs.get(i).getCatalogId() == event.getCatagoryId()) {
                int to = event.isNext() ? i + 1 : i - 1;
                CatalogBean catalog = to >= 0 && to < catalogs.size() ? catalogs.get(to) : null;
                EventBus.getDefault().post(new TagCatalogNextEvent(catalog == null ? -1 : catalog.getCatalogId(),
                        event.isNext(), catalog == null ? null : names(catalog)));
                // Stops at the first match. An id that isn't in the list posts no reply at all.
                return;
            }
        }
    }
}
