/*
 * Shows one chapter of a standard's study content as a scrolling list of web-text paragraphs with
 * inline video, plus a bottom bar for day/night switching, bookmarking, search and a catalog
 * dialog. The start helpers pass a content id, a catalog id, the breadcrumb name list and
 * sometimes a name; initData checks them, wires the list, video helper and refresh layout, then
 * loadContent fetches the article for the current catalog id. Chapter moves run over EventBus:
 * pull-down and load-more post a StandardCategoryEvent, and the subscriber methods update
 * mCatagoryId, the breadcrumb or the bookmark icon, or reopen the screen. Subscriptions are live
 * only between onStart and onStop, and the stored night flag is applied in onCreate before super,
 * so a mode switch restarts the activity.
 */
package com.veldavio.lanlinghui.ui.study;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.WebTextViewAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.NightActivity;
import com.veldavio.lanlinghui.base.video.SmallVideoHelper;
import com.veldavio.lanlinghui.db.DataSettings;
import com.veldavio.lanlinghui.entry.study.ArticleDetails;
import com.veldavio.lanlinghui.entry.study.Bookmark;
import com.veldavio.lanlinghui.event.BookmarkDeleteEvent;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.event.StandardCategoryEvent;
import com.veldavio.lanlinghui.event.StandardContentEvent;
import com.veldavio.lanlinghui.event.TagCatalogNextEvent;
import com.veldavio.lanlinghui.ui.study.fragment.StandardContentDialogFragment;
import com.veldavio.lanlinghui.widget.FullyLinearLayoutManager;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.ClickLimit;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundTextView;
import com.ui.setting.GsonUtil;
import com.ui.setting.WebText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标准专业知识详情
 */
public class StandardContentActivity extends NightActivity {


    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.videoFullContainer)
    FrameLayout videoFullContainer;
    @BindView(R.id.bottomLayout)
    ShadowLayout bottomLayout;
    @BindView(R.id.pattern)
    LinearLayout pattern;
    @BindView(R.id.tvPattern)
    TextView tvPattern;
    @BindView(R.id.bookmark)
    LinearLayout bookmark;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.tvLetter)
    LinearLayout catalog;
    @BindView(R.id.contentLayout)
    RelativeLayout contentLayout;
    @BindView(R.id.ivBookmark)
    ImageView ivBookmark;
    /**
     * Owns the single video player shared by all list items; it is built in initData and released
     * in onDestroy, and the scroll listener asks it for the playing position to switch between
     * inline and floating playback.
     */
    private SmallVideoHelper smallVideoHelper;
    private FullyLinearLayoutManager linearLayoutManager;
    private WebTextViewAdapter mAdapter;
    private static final String STANDARD_CONTENT_ID = "standard_content_id";
    private static final String STANDARD_CATALOG_ID = "standard_catalog_id";
    private static final String STANDARD_CATALOG_NAME_LIST = "standard_catalog_name_list";
    /**
     * Catalog id of the chapter being shown; it is the id actually sent to articleDetails and
     * addBookmark, and it changes when a TagCatalogNextEvent or a bookmark event arrives.
     */
    private int mCatagoryId; // 目录ID
    /**
     * Content id from the launching intent; it is not changed by chapter events and is only passed
     * on to the catalog dialog and to the restarted activity.
     */
    private int mContentId; // 标题ID
    private String mContent;
    /**
     * Breadcrumb names from the root down to the current chapter; the last entry is the toolbar
     * title and at most the first four fill the header slots.
     */
    private ArrayList<String> mCatalogNameList = new ArrayList<>();
    /**
     * Server bookmark id for the current chapter, where 0 means not bookmarked; requestBookmark
     * uses this to choose between add and delete.
     */
    private int mBookmarkId = 0; // 收藏ID
    RoundTextView rtvFirst, rtvSecond, rtvThirdly, rtvFourth;
    TextView tvFirst, tvSecond, tvThirdly, tvFourth;
    LinearLayout layoutFirst, layoutSecond, layoutThirdly, layoutFourth;
    /**
     * Whether the bottom bar is meant to be visible; every toggle goes through setView so the flag
     * and the fade animation stay in step.
     */
    private boolean isShow = false;
    /**
     * Created lazily on the first catalog tap and reused afterwards, and replaced when a bookmark
     * event changes the catalog so the dialog gets the new ids.
     */
    private StandardContentDialogFragment contentDialogFragment;
/**
 * Stays null when the activity was started through an overload that does not put the "Name" extra,
 * because getStringExtra returns null for a missing key.
 */
private String name = "";

    /**
     * Opens the screen from a fragment without a name extra, so name ends up null in the new
     * instance.
     */
    public static void start(Context context, Fragment fragment, int id, int catagoryId, ArrayList<String> catalogNameList) {
        Intent starter = new Intent(context, StandardContentActivity.class);
        starter.putExtra(STANDARD_CONTENT_ID, id);
        starter.putExtra(STANDARD_CATALOG_ID, catagoryId);
        starter.putExtra(STANDARD_CATALOG_NAME_LIST, catalogNameList);
        fragment.startActivity(starter);
    }

    public static void start(Context context, Fragment fragment, int id, int catagoryId, ArrayList<String> catalogNameList,String name) {
        Intent starter = new Intent(context, StandardContentActivity.class);
        starter.putExtra(STANDARD_CONTENT_ID, id);
        starter.putExtra(STANDARD_CATALOG_ID, catagoryId);
        starter.putExtra(STANDARD_CATALOG_NAME_LIST, catalogNameList);
        starter.putExtra("Name", name);
        fragment.startActivity(starter);
    }

    /**
     * Opens the screen from an activity with a name extra and leaves the caller running.
     */
    public static void start(Activity context, int id, int catagoryId, ArrayList<String> catalogNameList, String name) {
        Intent starter = new Intent(context, StandardContentActivity.class);
        starter.putExtra(STANDARD_CONTENT_ID, id);
        starter.putExtra(STANDARD_CATALOG_ID, catagoryId);
        starter.putExtra(STANDARD_CATALOG_NAME_LIST, catalogNameList);
        starter.putExtra("Name", name);
        context.startActivity(starter);
    }


    /**
     * Unlike the other overloads this one fades and finishes the calling activity, so the new
     * chapter replaces the caller on the back stack; the StandardContentEvent handler relies on
     * this to swap one instance for another.
     */
    public static void start(Activity context, int id, int catagoryId, ArrayList<String> catalogNameList) {
        Intent starter = new Intent(context, StandardContentActivity.class);
        starter.putExtra(STANDARD_CONTENT_ID, id);
        starter.putExtra(STANDARD_CATALOG_ID, catagoryId);
        starter.putExtra(STANDARD_CATALOG_NAME_LIST, catalogNameList);
        context.startActivity(starter);
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        context.finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_study_standard_content_activity;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.app_bar_color));
        // Both ids default to -1 so a missing extra can be told apart from a real id in the check
        // below.
        mContentId = getIntent().getIntExtra(STANDARD_CONTENT_ID, -1);
        mCatagoryId = getIntent().getIntExtra(STANDARD_CATALOG_ID, -1);
        ArrayList<String> catalogNameList = getIntent().getStringArrayListExtra(STANDARD_CATALOG_NAME_LIST);
        name = getIntent().getStringExtra("Name");
        // Without both ids and the name list there is nothing to load or show, so the screen
        // closes at once; return keeps the rest of setup from touching the null list.
        if (mCatagoryId == -1 || mContentId == -1 || catalogNameList == null) {
            finish();
            return;
        }
        // The bottom bar starts hidden; the first tap fades it in through setView, which sets
        // VISIBLE when the animation ends.
        bottomLayout.setVisibility(View.INVISIBLE);
        smallVideoHelper = new SmallVideoHelper(this);
        smallVideoHelper.setFullViewContainer(videoFullContainer);
        SmallVideoHelper.GSYVideoHelperBuilder gsyVideoOption = new SmallVideoHelper.GSYVideoHelperBuilder();
        // Fullscreen video locks to landscape, hides the status bar and does not follow sensor
        // rotation; the same builder goes to the helper and the adapter so both play with
        // identical options.
        gsyVideoOption.setHideStatusBar(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setShowFullAnimation(false)
                .setRotateViewAuto(false)
                .setLockLand(true);
        smallVideoHelper.setGsyVideoOptionBuilder(gsyVideoOption);
        mAdapter = new WebTextViewAdapter(smallVideoHelper, gsyVideoOption);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_standard_content_head, null);
        rtvFirst = view.findViewById(R.id.rtvFirst);
        tvFirst = view.findViewById(R.id.tvFirst);
        layoutFirst = view.findViewById(R.id.layoutFirst);
        rtvSecond = view.findViewById(R.id.rtvSecond);
        tvSecond = view.findViewById(R.id.tvSecond);
        layoutSecond = view.findViewById(R.id.layoutSecond);
        rtvThirdly = view.findViewById(R.id.rtvThirdly);
        tvThirdly = view.findViewById(R.id.tvThirdly);
        layoutThirdly = view.findViewById(R.id.layoutThirdly);
        rtvFourth = view.findViewById(R.id.rtvFourth);
        tvFourth = view.findViewById(R.id.tvFourth);
        layoutFourth = view.findViewById(R.id.layoutFourth);
        LayoutInflater.from(this).inflate(R.layout.layout_standard_content_footer, null);

        // Copies the intent list into the field so later events can clear and refill it without
        // touching the intent's list.
        mCatalogNameList.addAll(catalogNameList);
        initHeadCatalog();
        linearLayoutManager = new FullyLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // Lets up to 10 views of item type 0 wait in the recycled pool before new ones must be
        // inflated.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Visible range of the list, compared with the playing item below; for example
                // first 3, last 6 and play position 2 means the playing row has scrolled out
                // above.
                int first = linearLayoutManager.findFirstVisibleItemPosition();
                int last = linearLayoutManager.findLastVisibleItemPosition();

                int playPosition = smallVideoHelper.getPlayPosition();

                // Only acts while something is playing (position 0 or more) and the player's tag
                // is "LearnVideoManagerAdapter"; other tags leave the video as it is.
                if (playPosition >= 0 && smallVideoHelper.getPlayTAG().equals("LearnVideoManagerAdapter")) {
                    //如果滑动的时候，正在播放的位置在第一个之前，或者最后一个之后，则进行小窗口操作
                    if (playPosition < first || playPosition > last) {
                        if (!smallVideoHelper.isSmall()) {
                            // The floating window is a 150 dp square, turned into pixels for this
                            // screen's density.
                            int size = CommonUtil.dip2px(StandardContentActivity.this, 150);
                            smallVideoHelper.showSmallVideo(new Point(size, size), false, true);
                        }
                    } else {
                        // When the playing row is back inside the visible range, the floating
                        // window goes back into its list item.
                        if (smallVideoHelper.isSmall()) {
                            smallVideoHelper.smallVideoToNormal();
                        }
                    }
                }

                linearLayoutManager.findLastCompletelyVisibleItemPosition();

                linearLayoutManager.getItemCount();

            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @ClickLimit
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping any paragraph flips the bottom bar between shown and hidden.
                isShow = !isShow;
                setView(bottomLayout, isShow);
            }
        });

        // Drag and tap are told apart by hand: any move hides the bar, and an up event at exactly
        // the down coordinates counts as a tap that toggles it.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            float xDown;
            float yDown;
            float xUp;
            float yUp;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    xDown = motionEvent.getX();
                    yDown = motionEvent.getY();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    if (isShow) {
                        isShow = false;
                        setView(bottomLayout, isShow);
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    xUp = motionEvent.getX();
                    yUp = motionEvent.getY();
                    if (xUp == xDown && yUp == yDown) {
                        isShow = !isShow;
                        setView(bottomLayout, isShow);
                    }
                }

                // Returning false leaves the event for the RecyclerView, so scrolling and item
                // clicks still work after this listener has run.
                return false;
            }
        });

        swipeRefreshLayout.setEnableLoadMore(true);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down asks for the previous chapter (false) and load-more for the next
                // (true); the TagCatalogNextEvent handler reads the same flag to tell the
                // first-chapter case from the last.
                EventBus.getDefault().post(new StandardCategoryEvent(mCatagoryId, false));
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                EventBus.getDefault().post(new StandardCategoryEvent(mCatagoryId, true));
            }
        });

        loadContent();
    }

    /**
     * Needs at least one name: the toolbar title comes from get(size - 1), which throws
     * IndexOutOfBoundsException on an empty list.
     */
    private void initHeadCatalog() {
        toolbar.setTitle(mCatalogNameList.get(mCatalogNameList.size() - 1));
        // Shows one header slot per name, up to four; with three names the fourth slot is GONE,
        // and names after the fourth are never displayed.
        layoutFirst.setVisibility(mCatalogNameList.size() > 0 ? View.VISIBLE : View.GONE);
        layoutSecond.setVisibility(mCatalogNameList.size() > 1 ? View.VISIBLE : View.GONE);
        layoutThirdly.setVisibility(mCatalogNameList.size() > 2 ? View.VISIBLE : View.GONE);
        layoutFourth.setVisibility(mCatalogNameList.size() > 3 ? View.VISIBLE : View.GONE);
        if (mCatalogNameList.size() > 0) {
            tvFirst.setText(mCatalogNameList.get(0));
        }
        if (mCatalogNameList.size() > 1) {
            tvSecond.setText(mCatalogNameList.get(1));
        }
        if (mCatalogNameList.size() > 2) {
            tvThirdly.setText(mCatalogNameList.get(2));
        }
        if (mCatalogNameList.size() > 3) {
            tvFourth.setText(mCatalogNameList.get(3));
        }

        // The slot whose index equals the list size is the current chapter; with three names only
        // the third slot gets the last-item background, the content text color and 17 sp, and the
        // others stay at the small color and 14 sp.
        rtvFirst.getDelegate().setBackgroundColor(mCatalogNameList.size() == 1 ?
                ContextCompat.getColor(this, R.color.small_radius_color_last) :
                ContextCompat.getColor(this, R.color.small_radius_color));
        rtvSecond.getDelegate().setBackgroundColor(mCatalogNameList.size() == 2 ?
                ContextCompat.getColor(this, R.color.small_radius_color_last) :
                ContextCompat.getColor(this, R.color.small_radius_color));
        rtvThirdly.getDelegate().setBackgroundColor(mCatalogNameList.size() == 3 ?
                ContextCompat.getColor(this, R.color.small_radius_color_last) :
                ContextCompat.getColor(this, R.color.small_radius_color));
        rtvFourth.getDelegate().setBackgroundColor(mCatalogNameList.size() == 4 ?
                ContextCompat.getColor(this, R.color.small_radius_color_last) :
                ContextCompat.getColor(this, R.color.small_radius_color));
        tvFirst.setTextColor(mCatalogNameList.size() == 1 ?
                ContextCompat.getColor(this, R.color.text_color_content) :
                ContextCompat.getColor(this, R.color.text_color_small));
        tvSecond.setTextColor(mCatalogNameList.size() == 2 ?
                ContextCompat.getColor(this, R.color.text_color_content) :
                ContextCompat.getColor(this, R.color.text_color_small));
        tvThirdly.setTextColor(mCatalogNameList.size() == 3 ?
                ContextCompat.getColor(this, R.color.text_color_content) :
                ContextCompat.getColor(this, R.color.text_color_small));
        tvFourth.setTextColor(mCatalogNameList.size() == 4 ?
                ContextCompat.getColor(this, R.color.text_color_content) :
                ContextCompat.getColor(this, R.color.text_color_small));

        tvFirst.setTextSize(mCatalogNameList.size() == 1 ? 17 : 14);
        tvSecond.setTextSize(mCatalogNameList.size() == 2 ? 17 : 14);
        tvThirdly.setTextSize(mCatalogNameList.size() == 3 ? 17 : 14);
        tvFourth.setTextSize(mCatalogNameList.size() == 4 ? 17 : 14);
    }

    private void loadContent() {
        // Fetches by mCatagoryId, so a chapter change needs only that field updated before the
        // call.
        RetrofitManager.getRetrofitManager()
                .getStudyService()
                .articleDetails(mCatagoryId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<ArticleDetails>() {
                    @Override
                    public void onNext(ArticleDetails result) {

                        mContent = result.getContent();
                        // Empty content leaves the current list on screen instead of clearing it.
                        if (!TextUtils.isEmpty(mContent)) {

                            //网页HTML
                            List<WebText> list = GsonUtil.jsonWebText(mContent);
                            mAdapter.setList(list);
                        }
                        //收藏
                        mBookmarkId = result.getBookmarkId();
                        // The icon follows the bookmark id just returned, so a bookmark added on
                        // another screen shows up on reload.
                        initBookmark();

                        // Both indicators are closed because either pull-down or load-more may
                        // have caused this load.
                        swipeRefreshLayout.finishRefresh(true);
                        swipeRefreshLayout.finishLoadMore(true);
                        // Waits one second before jumping to the top, giving the new paragraphs
                        // time to lay out so the jump is not undone by later measuring.
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                linearLayoutManager.scrollToPositionWithOffset(0, 0);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Errors are passed to the activity's own handler, and both indicators are
                        // still closed so the refresh layout does not stay in its loading state.
                        StandardContentActivity.this.onError(t);
                        swipeRefreshLayout.finishRefresh(true);
                        swipeRefreshLayout.finishLoadMore(true);
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The stored flag sets the default night mode before super.onCreate, so the theme and
        // resources of this instance are already in the right mode when the layout is built.
        if (DataSettings.INSTANCE.getNight_mode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initPattern();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is tied to onStart/onStop, so chapter, bookmark and search events only
        // reach a visible instance; events posted while it is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Stops playback and frees the helper's player, which holds this activity.
        if (smallVideoHelper != null) {
            smallVideoHelper.releaseVideoPlayer();
        }
        super.onDestroy();
    }


    /**
     * Every close uses a fade; the mode switch overrides this again right after calling finish to
     * get no animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a search result delivered under request code 100 with the keyword in the
        // "STANDARD_RESULT_KEY_WORD" extra.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String keyword = data.getStringExtra("STANDARD_RESULT_KEY_WORD");
            for (WebText webText : mAdapter.getData()) {
                // The old highlight is cleared on every paragraph first, so only paragraphs that
                // match the new keyword stay marked.
                webText.setKeyWord("");
                // Only "WORD" paragraphs are searched; for the keyword "steel", a text paragraph
                // containing it gets the highlight and video paragraphs never do.
                if (TextUtils.equals(webText.getParagraphType(), "WORD")) {
                    if (webText.getParagraphContent().contains(keyword)) {
                        webText.setKeyWord(keyword);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StandardContentEvent event) {
        // Opens a fresh instance for the chosen content through the overload that also finishes
        // this one.
        StandardContentActivity.start(this, event.getContentId(), event.getCatalogId(), event.getCatalogNameList());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BookmarkDeleteEvent event) {
        // Reacts only when the deleted bookmark is the one shown here, resetting the icon to the
        // unmarked state.
        if (mBookmarkId == event.getBookmarkId()) {
            mBookmarkId = 0;
            initBookmark();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TagCatalogNextEvent event) {
        int catalogId = event.getCategoryId();
        boolean isNext = event.isNext();
        // A category id of -1 means there is no neighbour chapter in that direction, so that
        // gesture is switched off and the user is told this is the first or last chapter.
        if (catalogId == -1) {
            if (isNext) {
                swipeRefreshLayout.setEnableLoadMore(false);
                swipeRefreshLayout.finishLoadMore(true);
                showToast(R.string.this_is_the_last_chapter);
            } else {
                swipeRefreshLayout.setEnableRefresh(false);
                swipeRefreshLayout.finishRefresh(true);
                showToast(R.string.this_is_the_first_chapter);
            }
        } else {
            // A real chapter arrived, so refresh and load-more are enabled again before the header
            // and content are rebuilt for the new catalog.
            swipeRefreshLayout.setEnableRefresh(true);
            swipeRefreshLayout.setEnableLoadMore(true);
            // The breadcrumb is refilled in place before initHeadCatalog runs, since that method
            // reads only the field.
            mCatalogNameList.clear();
            mCatalogNameList.addAll(event.getCatalogNameList());
            mCatagoryId = event.getCategoryId();
            initHeadCatalog();
            loadContent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean event) {
        // Code 118 carries a Bookmark; the screen switches to that bookmark's catalog and uses its
        // title as the toolbar title.
        if (event.getCode() == 118) {
            Bookmark obj = (Bookmark) event.getObject();
            mCatagoryId = obj.getCatalogId();
            toolbar.setTitle(obj.getBookmarkTitle());
            loadContent();
            // Rebuilt with the new catalog id so the next catalog tap opens a dialog for the
            // chapter now shown.
            contentDialogFragment = StandardContentDialogFragment.newInstance(0,mContentId,mCatagoryId,name);
        }
    }

    /**
     * Fades the view in or out over 300 ms; fill-after holds the end alpha, and visibility is only
     * changed when the fade ends so the view stays visible while it fades out.
     */
    private void setView(View view, boolean type) {
        //透明度动画渐变
        AlphaAnimation animation;
        if (type) {
            animation = new AlphaAnimation(0f, 1.0f);
        } else {
            animation = new AlphaAnimation(1.0f, 0f);
        }
        animation.setFillAfter(true);
        animation.setDuration(300);
        view.startAnimation(animation);
        // The listener is attached after startAnimation, which works because the animation only
        // runs on later frames.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The type captured here is the value at the time of the call, so a quick second
                // toggle lets the later animation's end decide the final visibility.
                if (type) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @OnClick({R.id.pattern, R.id.bookmark, R.id.search, R.id.tvLetter,R.id.ivBookmark,R.id.tvPattern, R.id.swipeRefreshLayout})
    @ClickLimit
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pattern:
                // Stores the opposite of the mode now in effect, then restarts this screen with
                // the same ids and names so onCreate of the new instance applies it.
                initNightMode();
                Intent intent = new Intent(this, StandardContentActivity.class);
                intent.putExtra(STANDARD_CONTENT_ID, mContentId);
                intent.putExtra(STANDARD_CATALOG_ID, mCatagoryId);
                intent.putExtra(STANDARD_CATALOG_NAME_LIST, mCatalogNameList);
                intent.putExtra("Name",name);
                //无动画重启页面以应用新模式
                int enterAnim = 0;
                int exitAnim = 0;
                // The transition is set to none both before and after finish, because finish
                // itself sets a fade that must be replaced.
                overridePendingTransition(enterAnim, exitAnim);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                overridePendingTransition(enterAnim, exitAnim);
                startActivity(intent);
                break;
            case R.id.search:
                LearnSearchStandardActivity.start(this);
                break;
            case R.id.bookmark:
                // Adds or removes the bookmark depending on whether mBookmarkId is 0.
                requestBookmark();

                break;
            case R.id.tvLetter:
                // The dialog is built once and shown again on later taps, keeping the ids it was
                // built with until a bookmark event replaces it.
                if (contentDialogFragment==null) {
                    contentDialogFragment = StandardContentDialogFragment.newInstance(0,mContentId,mCatagoryId,name);
                }
                contentDialogFragment.show(getSupportFragmentManager(), "");
                break;
        }
    }


    private void requestBookmark() {
        // With no bookmark the chapter's catalog id is added and the server's new id is kept;
        // otherwise the stored id is deleted and the field goes back to 0.
        if (mBookmarkId == 0) {
            // 添加收藏
            RetrofitManager.getRetrofitManager()
                    .getStudyService()
                    .addBookmark(mCatagoryId)
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<Integer>() {
                        @Override
                        public void onNext(Integer result) {
                            mBookmarkId = result;
                            initBookmark();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            StandardContentActivity.this.onError(t);
                        }
                    });
        } else {
            // 删除收藏
            RetrofitManager.getRetrofitManager()
                    .getStudyService()
                    .deleteBookmark(mBookmarkId)
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<Object>() {
                        @Override
                        public void onNext(Object result) {
                            mBookmarkId = 0;
                            initBookmark();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            StandardContentActivity.this.onError(t);
                        }
                    });
        }
    }

    /**
     * The marked icon shows for any non-zero id.
     */
    private void initBookmark() {
        ivBookmark.setImageResource(mBookmarkId == 0 ? R.mipmap.table : R.mipmap.table_selected);
    }

    /**
     * 切换夜间模式
     */
    private void initNightMode() {
        // Reads the mode from the current configuration rather than the stored flag, so the toggle
        // always moves away from what is actually on screen.
        int night = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (night != Configuration.UI_MODE_NIGHT_YES) {
            // 设置夜间模式
            DataSettings.INSTANCE.setNight_mode(true);
        } else {
            // 设置白天模式
            DataSettings.INSTANCE.setNight_mode(false);
        }
    }

    /**
     * The button label names the mode the user would switch to, and the system bars follow the
     * current mode: light icons on black in night mode, dark icons on white in day mode, with the
     * toolbar pushed below the status bar.
     */
    private void initPattern() {


        if (DataSettings.INSTANCE.getNight_mode()) {
            tvPattern.setText(getString(R.string.day_mode));
            ImmersionBar.with(this)
                    .titleBarMarginTop(R.id.toolbar)

                    .statusBarDarkFont(false)
                    .navigationBarColor(android.R.color.black)
                    .navigationBarDarkIcon(false)
                    .init();
        } else {
            tvPattern.setText(getString(R.string.night_mode));

            ImmersionBar.with(this)
                    .titleBarMarginTop(R.id.toolbar)

                    .statusBarDarkFont(true)
                    .navigationBarColor(android.R.color.white)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }
}
