/*
 * Shows a user's profile page for the account id passed in the launch intent: a header with
 * avatar, blurred background, follow and fan counts, name badges and signature, above a tabbed
 * pager of that user's content. initData reads the id, wires the collapsing header and the first
 * two tabs, then loadData fetches the profile, and its callback fills the header, may insert a
 * learning-video tab at index 1, sets the pager adapter and hands the profile to each fragment.
 * Follow and unfollow clicks call the service, adjust the local fan count and broadcast the new
 * state over EventBus. EventBus delete events lower counts held in mPersonalInfo and relabel the
 * matching tab, so they depend on loadData having set mPersonalInfo and navigatorAdapter.
 */
package com.veldavio.lanlinghui.ui.my.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draggable.library.extension.ImageViewerHelper;
import com.elvishew.xlog.XLog;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lihang.ShadowLayout;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.navigator.NavigatorPersonalCenterAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.RemoveChatInfo;
import com.veldavio.lanlinghui.entry.list.AccountList;
import com.veldavio.lanlinghui.entry.my.PersonalInfo;
import com.veldavio.lanlinghui.event.DeleteVideoEvent;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.event.PersonalFollowStatusEvent;
import com.veldavio.lanlinghui.event.RemoveChatInfoEvent;
import com.veldavio.lanlinghui.manager.RxStatePagerAdapter;
import com.veldavio.lanlinghui.ui.message.chat.ChatActivity;
import com.veldavio.lanlinghui.ui.my.info.fragment.PersonalDynamicFragment;
import com.veldavio.lanlinghui.ui.my.info.fragment.PersonalLearningVideoFragment;
import com.veldavio.lanlinghui.ui.my.info.fragment.PersonalShortVideoFragment;
import com.veldavio.lanlinghui.utils.MyUtil;
import com.veldavio.lanlinghui.utils.RenderScriptGaussianBlur;
import com.veldavio.lanlinghui.widget.ExpandableTextView;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundConstraintLayout;
import com.ui.roundview.RoundFrameLayout;
import com.ui.roundview.RoundLinearLayout;
import com.ui.roundview.RoundTextView;
import com.ui.setting.AccountTitleIconsBean;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;
import com.ui.state.StateButton;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen registers with EventBus in initData and unregisters in onDestroy, and every piece of
 * profile data it shows comes from the single PersonalInfo loaded by loadData.
 */
public class PersonalCenterActivity extends BaseActivity {
    /**
     * Intent extra key for the profile's account id. A missing value reads as -1, which makes
     * initData close the screen.
     */
    public static final String PERSONAL_CENTER_ACCOUNT_ID = "personal_center_account_id";
    public static final String PERSONAL_CENTER_SELF = "personal_center_self";
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ivBackGround)
    ImageView ivBackGround;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.followButton)
    RoundConstraintLayout followButton;
    @BindView(R.id.concernedButton)
    RoundTextView concernedButton;
    @BindView(R.id.tvFollow)
    TextView tvFollow;
    @BindView(R.id.tvFans)
    TextView tvFans;
    @BindView(R.id.tvFollowTip)
    TextView tvFollowTip;
    @BindView(R.id.removeBlackout)
    StateButton removeBlackout;
    @BindView(R.id.certificate)
    StateButton certificate;
    @BindView(R.id.bottomLayout)
    RoundFrameLayout bottomLayout;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.magicViewPager)
    ViewPager magicViewPager;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.vStatus)
    View vStatus;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.otherLayout)
    LinearLayout otherLayout;
    @BindView(R.id.rlFollow)
    RoundLinearLayout rlFollow;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.nameLayout)
    FlexboxLayout nameLayout;
    @BindView(R.id.tvBrief)
    ExpandableTextView tvBrief;
    @BindView(R.id.shadowLayout)
    ShadowLayout shadowLayout;
    @BindView(R.id.textView31)
    TextView textView31;

    /**
     * Pager pages, kept index for index with titles. It starts as short video then dynamic, and
     * loadData may insert the learning-video page at index 1, giving short video, learning video,
     * dynamic.
     */
    private List<Fragment> paymentFragmentList = new ArrayList<>();
    private RenderScriptGaussianBlur blurRender;
    /**
     * Radius handed to the blur of each loaded avatar. It starts at 10, goes up by one after each
     * blur, and is set back to 1 when it reaches 25.
     */
    private float blurRadius = 10;
    /**
     * Tab labels in the same order as paymentFragmentList. The navigator adapter is built on this
     * list, so a set call followed by notifyDataSetChanged relabels a tab in place.
     */
    private List<String> titles = new ArrayList<>();
    private NavigatorPersonalCenterAdapter navigatorAdapter;
    private int mAccountId;
    /**
     * True when the shown account is the logged-in user. It is passed to every fragment and gates
     * the learning-video count update.
     */
    private boolean isSelf;
    /**
     * Null until the first profile response arrives. Click handlers, followLayout and the event
     * handlers read it directly.
     */
    private PersonalInfo mPersonalInfo;

    /**
     * Opens the profile of accountId from an Activity. The Context overload below builds the same
     * intent, and both put false for the self flag.
     */
    public static void start(Activity activity, int accountId) {
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        intent.putExtra(PERSONAL_CENTER_ACCOUNT_ID, accountId);
        intent.putExtra(PERSONAL_CENTER_SELF, false);
        activity.startActivity(intent);
    }

    public static void start(Context context, int accountId) {
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.putExtra(PERSONAL_CENTER_ACCOUNT_ID, accountId);
        intent.putExtra(PERSONAL_CENTER_SELF, false);
        context.startActivity(intent);
    }

    /**
     * Reads the account id, sets up the collapsing header and the two default pages, then starts
     * the profile request. Views are used here, so the ButterKnife bindings must already be in
     * place.
     */
    @Override
    public void initData() {
        // Registration comes before the id check, so even a screen that closes at once is
        // registered; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mAccountId = getIntent().getIntExtra(PERSONAL_CENTER_ACCOUNT_ID, -1);
        if (mAccountId == -1) {
            finish();
            return;
        }

        // Light status-bar icons over the dark header, with vStatus taking the status bar's height
        // as a spacer.
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarView(vStatus).init();
        // The collapsed header stops below the title bar, so the tabs stay in sight under it.
        llTitle.post(() -> appBarLayout.getChildAt(0).setMinimumHeight(llTitle.getHeight()));
        // percent runs from 0 with the header fully expanded to 1 when fully collapsed. With a
        // scroll range of 600 and an offset of -450, percent is 0.75: the collapsed follow button
        // becomes clickable at 75% opacity and the title bar is 75% opaque. At exactly -300 the
        // value is 0.5, which is not above 0.5, so the button stays disabled.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            float percent = Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange();
            if (percent > 0.5f) {
                rlFollow.setEnabled(true);
                rlFollow.setClickable(true);
            } else {
                rlFollow.setEnabled(false);
                rlFollow.setClickable(false);
            }
            rlFollow.setAlpha(percent);
            tvTitle.setTextColor(MyUtil.changeAlpha(ContextCompat.getColor(PersonalCenterActivity.this, R.color.color_fff), percent));
            llTitle.setBackgroundColor(MyUtil.changeAlpha(ContextCompat.getColor(PersonalCenterActivity.this, R.color.color_000), percent));
        });
        ivBack.setOnClickListener(view -> finish());
        isSelf = CurrentInfoSetting.INSTANCE.currentId() == mAccountId;
        // Created before the request starts because the avatar callback in loadData blurs with it.
        blurRender = new RenderScriptGaussianBlur(this);
        paymentFragmentList.add(PersonalShortVideoFragment.newInstance(mAccountId, isSelf));
        paymentFragmentList.add(PersonalDynamicFragment.newInstance(mAccountId, isSelf));
        // Placeholder labels without counts; loadData replaces them with labels that carry the
        // numbers.
        titles.add(getString(R.string.short_video));
        titles.add(getString(R.string.dynamic));
        // The limit is 2 here. With the learning tab added there are three pages, and a limit of 2
        // still keeps every page within reach of any selected page alive.
        magicViewPager.setOffscreenPageLimit(paymentFragmentList.size());
        magicViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The follow, unfollow and chat area (otherLayout) is shown only when viewing someone
        // else.
        if (isSelf) {
            certificate.setVisibility(View.GONE);
            otherLayout.setVisibility(View.GONE);
        } else {
            certificate.setVisibility(View.GONE);
            otherLayout.setVisibility(View.VISIBLE);
        }
        loadData();

    }

    /**
     * Builds a new navigator on each call, in adjust mode so the tabs share the bar's width,
     * backed by titles. A tab click moves the pager, and ViewPagerHelper.bind makes the indicator
     * follow pager scrolling. It runs only from the profile callback, so navigatorAdapter stays
     * null until the first load succeeds.
     */
    private void setTabLayout() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        navigatorAdapter = new NavigatorPersonalCenterAdapter(titles);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        navigatorAdapter.setOnPagerListener(new NavigatorPersonalCenterAdapter.OnPagerListener() {
            @Override
            public void onPagerClick(int position) {
                magicViewPager.setCurrentItem(position);
            }
        });
        ViewPagerHelper.bind(magicIndicator, magicViewPager);
    }

    /**
     * Requests the profile for mAccountId. Everything the page shows from the profile is filled in
     * inside onNext, in one pass.
     */
    private void loadData() {
        RetrofitManager.getRetrofitManager().getMyService()
                .personal(mAccountId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<PersonalInfo>() {
                    @Override
                    public void onNext(PersonalInfo personalInfo) {
                        mPersonalInfo = personalInfo;
                        // The avatar is loaded as a Bitmap so the same image can be shown in the
                        // round head view and blurred for the header background.
                        Glide.with(PersonalCenterActivity.this)
                                .asBitmap()
                                .load(mPersonalInfo.getAvatar())
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        head.setImageBitmap(resource);
                                        // Blurring runs on the computation scheduler and the
                                        // result is delivered on the main thread, where the
                                        // background view is set.
                                        Observable.create(new ObservableOnSubscribe<Bitmap>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                                                Bitmap b = blurRender.blur(blurRadius, resource);
                                                // Each later load blurs a little more: 10, 11, up to
                                                // 24, then 25 is caught and reset to 1. The value
                                                // moves in whole steps from 10, so the exact float
                                                // comparison with 25 matches.
                                                blurRadius++;
                                                if (blurRadius == 25f)
                                                    blurRadius = 1f;
                                                emitter.onNext(b);
                                                emitter.onComplete();
                                            }
                                        })
                                                .subscribeOn(Schedulers.computation())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Observer<Bitmap>() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {

                                                    }

                                                    @Override
                                                    public void onNext(Bitmap bitmap) {
                                                        ivBackGround.setImageBitmap(bitmap);
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {

                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }
                                                });
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });

                        tvFollow.setText(String.valueOf(mPersonalInfo.getFollowAccountNum()));
                        tvFans.setText(String.valueOf(mPersonalInfo.getFansNum()));
                        // Titles are rebuilt with the counts, for example a videoNum of 5 gives
                        // the short video label followed by " (5)".
                        titles.clear();
                        titles.add(getString(R.string.short_video) + " (" + mPersonalInfo.getVideoNum() + ")");
                        titles.add(getString(R.string.dynamic) + " (" + mPersonalInfo.getDynamicNum() + ")");
                        // An "OPEN" composer state adds the learning-video page at index 1,
                        // between short video and dynamic. The size check stops a second copy
                        // being inserted on a later load, and any other state removes index 1 when
                        // three pages are present.
                        if ("OPEN".equals(mPersonalInfo.getComposerState())) {
                            if (paymentFragmentList.size() < 3) {
                                paymentFragmentList.add(1, PersonalLearningVideoFragment.newInstance(mAccountId, isSelf));
                            }
                            // Inserted at index 1 so the label lines up with the page inserted at
                            // the same index.
                            titles.add(1,getString(R.string.learning_videos) + " (" + mPersonalInfo.getLearnVideoNum() + ")");
                        } else {
                            if (paymentFragmentList.size() >= 3) {
                                paymentFragmentList.remove(1);
                            }
                        }
                        // A new adapter is set on every load so the pager picks up an added or
                        // removed learning page.
                        magicViewPager.setAdapter(new RxStatePagerAdapter(getSupportFragmentManager(), paymentFragmentList));
                        setTabLayout();
                        // Follow controls are hidden on one's own profile; otherwise followLayout
                        // picks which one to show from the follow status.
                        if (isSelf) {
                            followButton.setVisibility(View.GONE);
                            concernedButton.setVisibility(View.GONE);
                        } else {
                            followLayout();
                        }
                        // The signature is shown, or a fixed "no introduction" string when it is
                        // null or empty.
                        tvBrief.setContent(TextUtils.isEmpty(mPersonalInfo.getSignature()) ? getString(R.string.no_brief_introduction) : mPersonalInfo.getSignature());
                        bottomLayout.setVisibility(View.VISIBLE);

                        // Checks against the stored current account as well; on one's own profile
                        // the chat bar turns INVISIBLE, so it keeps its space in the layout.
                        CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                        if (currentInfo != null && mAccountId == currentInfo.getAccountId()) {
                            followButton.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.INVISIBLE);
                        }
                        // Hands the same profile object to each page by type, whether two or three
                        // pages are present.
                        for (int i = 0; i < paymentFragmentList.size(); i++) {
                            Fragment fragment = paymentFragmentList.get(i);
                            if (fragment instanceof PersonalShortVideoFragment) {
                                ((PersonalShortVideoFragment) fragment).setPersonalInfo(personalInfo);
                            } else if (fragment instanceof PersonalDynamicFragment) {
                                ((PersonalDynamicFragment) fragment).setPersonalInfo(personalInfo);
                            } else if (fragment instanceof PersonalLearningVideoFragment) {
                                ((PersonalLearningVideoFragment) fragment).setPersonalInfo(personalInfo);
                            }
                        }

                        // Old badges are cleared first so a repeated load does not stack
                        // duplicates.
                        nameLayout.removeAllViews();
                        tvName.setText(mPersonalInfo.getNickname());
                        tvTitle.setText(mPersonalInfo.getNickname());
                        // The level and enterprise icons come from the loaded profile. They are
                        // skipped when the URL is empty.
                        String levelIcon = mPersonalInfo.getLevelIcon();
                        if (!TextUtils.isEmpty(levelIcon)) {
                            View view = getLayoutInflater().inflate(R.layout.item_personal_center_icon, nameLayout, false);
                            ImageView imageView = (ImageView) view.findViewById(R.id.titleIcon);
                            Glide.with(PersonalCenterActivity.this).load(levelIcon).into(imageView);
                            nameLayout.addView(view);
                        }
                        String enterpriseTitleIcon = mPersonalInfo.getEnterpriseTitleIcon();
                        if (!TextUtils.isEmpty(enterpriseTitleIcon)) {
                            View view = getLayoutInflater().inflate(R.layout.item_personal_center_icon, nameLayout, false);
                            ImageView imageView = (ImageView) view.findViewById(R.id.titleIcon);
                            Glide.with(PersonalCenterActivity.this).load(enterpriseTitleIcon).into(imageView);
                            nameLayout.addView(view);
                        }
                        // Account title icons are added after the level and enterprise badges, in
                        // list order. A null or empty list adds none.
                        List<AccountTitleIconsBean> levelIcons = mPersonalInfo.getAccountTitleIcons();
                        if (levelIcons != null && levelIcons.size() > 0) {
                            for (AccountTitleIconsBean iconsBean : levelIcons) {
                                View view = getLayoutInflater().inflate(R.layout.item_personal_center_icon, nameLayout, false);
                                ImageView imageView = (ImageView) view.findViewById(R.id.titleIcon);
                                Glide.with(PersonalCenterActivity.this).load(iconsBean.getTitleIcon()).into(imageView);
                                nameLayout.addView(view);
                            }
                        }
                    }

                    // Runs the subscriber's own error handling first, then the activity's onError.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        PersonalCenterActivity.this.onError(t);
                    }
                });
    }

    /**
     * Shows the unfollow button when the profile is followed and the follow buttons otherwise. The
     * collapsed-header follow button turns INVISIBLE rather than GONE so the title bar layout does
     * not shift.
     */
    private void followLayout() {
        if (mPersonalInfo.isFollowStatus()) {
            followButton.setVisibility(View.GONE);
            rlFollow.setVisibility(View.INVISIBLE);
            concernedButton.setVisibility(View.VISIBLE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            rlFollow.setVisibility(View.VISIBLE);
            concernedButton.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the hosted fragments read the loaded profile. It returns null before the first
     * response.
     */
    public PersonalInfo getPersonalInfo() {
        return mPersonalInfo;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewId() {
        // Layout inflated for this screen; every bound view id above lives in it.
        return R.layout.activity_layout_my_personal_center;
    }

    public FrameLayout getVideoFullContainer() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.bottomLayout, R.id.head, R.id.concernedButton, R.id.removeBlackout, R.id.certificate, R.id.followButton,R.id.rlFollow})
    @ClickLimit
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens a chat with this user by IM id and nickname, passing mAccountId in two
            // argument positions.
            case R.id.bottomLayout:
                ChatActivity.start(PersonalCenterActivity.this,
                        false,
                        mPersonalInfo.getImId(),
                        mPersonalInfo.getNickname(),
                        mAccountId,
                        mAccountId,
                        "");
                break;
            case R.id.head:
                // The image viewer opens only once the profile is loaded and has a non-empty
                // avatar URL.
                if (mPersonalInfo != null && !TextUtils.isEmpty(mPersonalInfo.getAvatar())) {
                    ImageViewerHelper.INSTANCE.showSingleImage(PersonalCenterActivity.this, mPersonalInfo.getAvatar());
                }
                break;
            case R.id.concernedButton:
                // Unfollows this single account. On success it updates the stored follow count,
                // flips the status, drops the fan count by one and posts both a follow-status
                // event and a RemoveChatInfoEvent carrying this account and its IM id.
                RetrofitManager.getRetrofitManager().getMyService()
                        .followsDelete(new AccountList(Collections.singletonList(mAccountId)))
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Updates the stored follow count of the current user by one, with
                                // false here and true in the follow branch below.
                                CurrentInfoSetting.INSTANCE.saveFollowNum(false, 1);
                                mPersonalInfo.setFollowStatus(false);
                                // The fan count is adjusted locally rather than reloaded, for
                                // example 10 becomes 9, and the label is refreshed from it.
                                mPersonalInfo.setFansNum(mPersonalInfo.getFansNum() - 1);
                                tvFans.setText(String.valueOf(mPersonalInfo.getFansNum()));
                                followLayout();
                                EventBus.getDefault().post(new PersonalFollowStatusEvent(mAccountId, false));
                                List<RemoveChatInfo> removeChatInfos = new ArrayList<>();
                                removeChatInfos.add(new RemoveChatInfo(mAccountId, mPersonalInfo.getImId()));
                                EventBus.getDefault().post(new RemoveChatInfoEvent(removeChatInfos));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                PersonalCenterActivity.this.onError(throwable);
                            }
                        });
                break;
            // The collapsed-header button and the main follow button trigger the same follow
            // request.
            case R.id.rlFollow:
            case R.id.followButton:
                RetrofitManager.getRetrofitManager()
                        .getMyService()
                        .followAccount(mAccountId)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Success mirrors the unfollow branch in reverse: fan count up by
                                // one, status true, and a follow-status event with true, but no
                                // chat-removal event.
                                CurrentInfoSetting.INSTANCE.saveFollowNum(true, 1);
                                mPersonalInfo.setFollowStatus(true);
                                mPersonalInfo.setFansNum(mPersonalInfo.getFansNum() + 1);
                                tvFans.setText(String.valueOf(mPersonalInfo.getFansNum()));
                                followLayout();
                                EventBus.getDefault().post(new PersonalFollowStatusEvent(mAccountId, true));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                PersonalCenterActivity.this.onError(throwable);
                            }
                        });
                break;
            // Both buttons open the certificate screen, and only when the shown account is the
            // logged-in one.
            case R.id.removeBlackout:
            case R.id.certificate:
                if (mAccountId == CurrentInfoSetting.INSTANCE.currentId()) {
                    MyCertificateActivity.start(PersonalCenterActivity.this);
                }
                break;
        }
    }

    /**
     * Callback for the Tencent SDK results routed through onActivityResult; it writes log lines on
     * completion, cancel and warning.
     */
    private final IUiListener iuiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            XLog.e(getString(R.string.qq_share_success));
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {
            XLog.e(getString(R.string.cancel_qq_sharing));
        }

        @Override
        public void onWarning(int i) {
            XLog.e(getString(R.string.cancel_qq_sharing));
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the Tencent SDK with iuiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, iuiListener);
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) { // 从qq软件中返回
            Tencent.handleResultData(data, iuiListener);
        }
    }

    /**
     * 学习视频、动态删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean event) {
        // Code 123 updates the learning-video count, only on the user's own profile since only
        // the owner deletes learning videos, and code 124 updates the dynamic count. Other codes
        // are ignored.
        if(event.getCode() == 123 && isSelf){
            // The count is floored at zero, so a delete event at 0 leaves it at 0 while the label
            // is still rewritten.
            if (mPersonalInfo.getLearnVideoNum()>0){
                mPersonalInfo.setLearnVideoNum(mPersonalInfo.getLearnVideoNum() - 1 );
            }
            // Index 1 is the learning-video tab only when the composer state is "OPEN", so the
            // label is rewritten only then.
            if ("OPEN".equals(mPersonalInfo.getComposerState())) {
                titles.set(1,getString(R.string.learning_videos) + " (" + mPersonalInfo.getLearnVideoNum() + ")");
                navigatorAdapter.notifyDataSetChanged();
            }
        }else if(event.getCode() == 124){
            if (mPersonalInfo.getDynamicNum()>0){
                mPersonalInfo.setDynamicNum(mPersonalInfo.getDynamicNum() - 1 );
            }
            // Dynamic is always the last tab, at index 1 with two tabs or index 2 with three, so
            // the last index is used rather than a fixed one.
            titles.set(titles.size()-1,getString(R.string.dynamic) + " (" + mPersonalInfo.getDynamicNum() + ")");
            navigatorAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 短视频删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteVideoEvent event) {
        // Short video is always tab 0. The count is floored at zero the same way as the other
        // counts.
        if (mPersonalInfo.getVideoNum()>0){
            mPersonalInfo.setVideoNum(mPersonalInfo.getVideoNum() - 1 );
        }
        titles.set(0,getString(R.string.short_video) + " (" + mPersonalInfo.getVideoNum() + ")");
        navigatorAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made at the start of initData.
        EventBus.getDefault().unregister(this);
    }
}
