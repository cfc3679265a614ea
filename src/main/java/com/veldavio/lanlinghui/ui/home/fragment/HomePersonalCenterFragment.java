/*
 * Shows the profile page of one account inside MainActivity: a header with avatar, blurred
 * backdrop, name badges, follow and fan counts and a bio, above a tab pager of that account's
 * content pages. initData sets up the status bar and the scroll-driven fade of the title bar.
 * requestData builds the two default pages and starts the first fetch. After that,
 * updateCurrentAccountId switches the shown account and fetches again. Each fetch rebuilds the tab
 * titles, the page list and the pager adapter, fills the header, and chooses between own-profile
 * and other-profile controls. Clicks then follow, unfollow, open certificates or start a chat, and
 * each success updates mPersonalInfo and the shown counts in place.
 */
package com.veldavio.lanlinghui.ui.home.fragment;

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
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.navigator.NavigatorPersonalCenterAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.entry.RemoveChatInfo;
import com.veldavio.lanlinghui.entry.list.AccountList;
import com.veldavio.lanlinghui.entry.my.PersonalInfo;
import com.veldavio.lanlinghui.event.PersonalFollowStatusEvent;
import com.veldavio.lanlinghui.event.RemoveChatInfoEvent;
import com.veldavio.lanlinghui.manager.RxStatePagerAdapter;
import com.veldavio.lanlinghui.ui.main.MainActivity;
import com.veldavio.lanlinghui.ui.message.chat.ChatActivity;
import com.veldavio.lanlinghui.ui.my.info.MyCertificateActivity;
import com.veldavio.lanlinghui.ui.my.info.fragment.PersonalDynamicFragment;
import com.veldavio.lanlinghui.ui.my.info.fragment.PersonalLearningVideoFragment;
import com.veldavio.lanlinghui.ui.my.info.fragment.PersonalShortVideoFragment;
import com.veldavio.lanlinghui.utils.MyUtil;
import com.veldavio.lanlinghui.utils.RenderScriptGaussianBlur;
import com.veldavio.lanlinghui.widget.ExpandableTextView;
import com.ui.ClickLimit;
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

public class HomePersonalCenterFragment extends LazyLoadFragment {

    @BindView(R.id.ivBackGround)
    ImageView ivBackGround;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.vStatus)
    View vStatus;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.magicViewPager)
    ViewPager magicViewPager;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.nameLayout)
    FlexboxLayout nameLayout;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvFollow)
    TextView tvFollow;
    @BindView(R.id.tvFans)
    TextView tvFans;
    @BindView(R.id.tvBrief)
    ExpandableTextView tvBrief;
    @BindView(R.id.certificate)
    StateButton certificate;
    @BindView(R.id.textView31)
    TextView textView31;
    @BindView(R.id.tvFollowTip)
    TextView tvFollowTip;
    @BindView(R.id.followButton)
    RoundConstraintLayout followButton;
    @BindView(R.id.removeBlackout)
    StateButton removeBlackout;
    @BindView(R.id.concernedButton)
    RoundTextView concernedButton;
    @BindView(R.id.bottomLayout)
    RoundFrameLayout bottomLayout;
    @BindView(R.id.otherLayout)
    LinearLayout otherLayout;
    @BindView(R.id.rlFollow)
    RoundLinearLayout rlFollow;

    /**
     * Created in requestData before the first loadData, because the avatar callback in loadData
     * blurs with it.
     */
    private RenderScriptGaussianBlur blurRender;

    /**
     * Tab pages in display order: short video first and dynamic last, with a learning-video page
     * at index 1 only while the account's composer state is OPEN. A size of three therefore means
     * the learning page is present.
     */
    private List<Fragment> paymentFragmentList = new ArrayList<>();
    /**
     * Advanced by one after each blur and reset to 1 when it reaches 25, so successive avatar
     * loads blur with radius 10, 11, …, 24, then 1, 2, …; 25 itself is never used. Whole-number
     * float steps are exact, so the equality check does trip.
     */
    private float blurRadius = 10f;
    /**
     * Stays -1 until updateCurrentAccountId sets it. Pages built in requestData take whatever
     * value it holds then, and every loadData later pushes the current value into them.
     */
    private int mAccountId = -1;
    private PersonalInfo mPersonalInfo;
    private NavigatorPersonalCenterAdapter navigatorAdapter;
    /**
     * Kept parallel to paymentFragmentList: one title per page, in the same order, and rebuilt
     * with counts on every load.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Set once requestData has run. Before that, updateCurrentAccountId only stores the id, and
     * requestData's own loadData fetches it.
     */
    private boolean isInit;

    /**
     * The bundle is empty; the account to show arrives later through updateCurrentAccountId.
     */
    public static HomePersonalCenterFragment newInstance() {
        Bundle bundle = new Bundle();
        HomePersonalCenterFragment fragment = new HomePersonalCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_my_personal_center;
    }


    @Override
    public void initData() {
        super.initData();
        ImmersionBar.with(this)
                .statusBarView(vStatus)
                .init();
        // The collapsed header stops below the title bar, so the tabs stay in sight under it.
        llTitle.post(() -> appBarLayout.getChildAt(0).setMinimumHeight(llTitle.getHeight()));

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the header scrolled away: 0 when fully expanded, 1 when collapsed.
                // For example, an offset of -150 with a scroll range of 300 gives 0.5.
                float alpha = (Math.abs(verticalOffset) * 1.f) / appBarLayout.getTotalScrollRange();
                LogUtils.d("Alpha:" + alpha);
                // The title-bar follow shortcut only takes clicks once the header is more than
                // half collapsed; at exactly 0.5 it stays disabled.
                if (alpha > 0.5f) {
                    rlFollow.setEnabled(true);
                    rlFollow.setClickable(true);
                } else {
                    rlFollow.setEnabled(false);
                    rlFollow.setClickable(false);
                }
                rlFollow.setAlpha(alpha);
                // Title text and bar background share the same alpha, so both are transparent
                // while the header is expanded and fade in together as it collapses.
                tvTitle.setTextColor(MyUtil.changeAlpha(ContextCompat.getColor(requireActivity(), R.color.color_fff), alpha));
                llTitle.setBackgroundColor(MyUtil.changeAlpha(ContextCompat.getColor(requireActivity(), R.color.color_000), alpha));
            }
        });
    }

    @Override
    public void requestData() {
        blurRender = new RenderScriptGaussianBlur(requireActivity());

        // The cast requires this fragment to be hosted by MainActivity, which handles leaving the
        // profile page.
        ivBack.setOnClickListener(v -> {
            ((MainActivity) requireActivity()).personalBack();
        });

        // Pages are created with the account id held at this moment, which can still be -1;
        // loadData later corrects them through setAccountId.
        paymentFragmentList.add(HomePersonalShortVideoFragment.newInstance(mAccountId));
        paymentFragmentList.add(HomePersonalDynamicFragment.newInstance(mAccountId));
        titles.add(getString(R.string.short_video));
        titles.add(getString(R.string.dynamic));
        // Lets both pages created here stay alive while the user swipes between them.
        magicViewPager.setOffscreenPageLimit(paymentFragmentList.size());
        magicViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // isInit is set only after the first fetch starts, so an id change that arrives earlier
        // does not start a second fetch.
        loadData();
        isInit = true;
    }

    /**
     * Builds a new navigator from the current titles on every call. Adjust mode spreads the tabs
     * across the width, a tab click moves the pager, and ViewPagerHelper moves the indicator when
     * the user swipes. It must run after the pager adapter is set, so the tab count matches the
     * pages.
     */
    private void setTabLayout() {
        CommonNavigator commonNavigator = new CommonNavigator(requireContext());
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
     * 查询个人信息
     */
    private void loadData() {
        // Fetches the profile for the current mAccountId. The result drives the tab set, the
        // header, the follow controls and the account id handed to each page.
        RetrofitManager.getRetrofitManager().getMyService().personal(mAccountId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<PersonalInfo>() {
                    @Override
                    public void onNext(PersonalInfo personalInfo) {
                        mPersonalInfo = personalInfo;

                        // Titles are rebuilt with counts, for example "short video (12)" and
                        // "dynamic (3)". Index 1 is filled below when the learning page exists.
                        titles.clear();
                        titles.add(getString(R.string.short_video) + " (" + mPersonalInfo.getVideoNum() + ")");
                        titles.add(getString(R.string.dynamic) + " (" + mPersonalInfo.getDynamicNum() + ")");
                        // With OPEN, the order becomes short video, learning, dynamic. The size
                        // check stops a repeat load from inserting a second learning page, and the
                        // else branch drops index 1 only when a third page is present.
                        if (TextUtils.equals("OPEN", mPersonalInfo.getComposerState())) { //有视频号
                            if (paymentFragmentList.size() < 3) { //未添加
                                paymentFragmentList.add(1, HomePersonalLearningVideoFragment.newInstance(mAccountId));
                            }
                            titles.add(1, getString(R.string.learning_videos) + " (" + mPersonalInfo.getLearnVideoNum() + ")");
                        } else { //无视频号
                            if (paymentFragmentList.size() >= 3) {
                                paymentFragmentList.remove(1);
                            }
                        }

                        // A fresh adapter is set on every load so the pager picks up an added or
                        // removed learning page, and the tabs are rebuilt right after to match it.
                        magicViewPager.setAdapter(new RxStatePagerAdapter(getChildFragmentManager(), paymentFragmentList));
                        setTabLayout();

                        ((MainActivity) requireActivity()).setPersonalInfo(personalInfo);

                        // The avatar is loaded as a bitmap so the same image can fill the round
                        // head view and also be blurred for the header background.
                        Glide.with(HomePersonalCenterFragment.this)
                                .asBitmap()
                                .load(mPersonalInfo.getAvatar())
                                .into(new CustomTarget<Bitmap>() {

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        head.setImageBitmap(resource);
                                        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
                                            // The blur runs on the computation scheduler, and only
                                            // the result is posted back to the main thread for the
                                            // background view.
                                            Bitmap blur = blurRender.blur(blurRadius, resource);
                                            blurRadius++;
                                            if (blurRadius == 25f) blurRadius = 1f;
                                            emitter.onNext(blur);
                                            emitter.onComplete();
                                        }).subscribeOn(Schedulers.computation())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Observer<Bitmap>() {

                                                    @Override
                                                    public void onSubscribe(@NonNull Disposable d) {

                                                    }

                                                    @Override
                                                    public void onNext(@NonNull Bitmap bitmap) {
                                                        ivBackGround.setImageBitmap(bitmap);
                                                    }

                                                    @Override
                                                    public void onError(@NonNull Throwable e) {

                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }
                                                });
                                    }
                                });

                        tvFollow.setText(String.valueOf(mPersonalInfo.getFollowAccountNum()));
                        tvFans.setText(String.valueOf(mPersonalInfo.getFansNum()));

                        // Viewing one's own account shows the certificate entry and hides every
                        // follow control; any other account shows the other-user area and lets
                        // followLayout pick the follow buttons.
                        if (CurrentInfoSetting.INSTANCE.currentId() == mAccountId) { //个人
                            certificate.setVisibility(View.VISIBLE);
                            otherLayout.setVisibility(View.GONE);
                            followButton.setVisibility(View.GONE);
                            rlFollow.setVisibility(View.INVISIBLE);
                            concernedButton.setVisibility(View.GONE);
                        } else {
                            certificate.setVisibility(View.GONE);
                            otherLayout.setVisibility(View.VISIBLE);
                            followLayout();
                        }

                        // TextUtils.isEmpty treats null and "" alike, so a missing signature shows
                        // the placeholder text.
                        tvBrief.setContent(TextUtils.isEmpty(mPersonalInfo.getSignature()) ? getString(R.string.no_brief_introduction) : mPersonalInfo.getSignature());

                        CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                        // The message bar is shown by default and made INVISIBLE, keeping its
                        // space, only when the stored current account matches the one shown.
                        bottomLayout.setVisibility(View.VISIBLE);
                        if (currentInfo != null && mAccountId == currentInfo.getAccountId()) {
                            followButton.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.INVISIBLE);
                        }

                        // Hands the profile to each page of the Personal* fragment types; other
                        // pages are left untouched here.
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

                        // Old badges are cleared first so repeated loads do not stack them. Each
                        // title icon adds one chip, and the enterprise title, when set, is added
                        // last.
                        nameLayout.removeAllViews();
                        tvName.setText(mPersonalInfo.getNickname());
                        tvTitle.setText(mPersonalInfo.getNickname());
                        List<AccountTitleIconsBean> accountTitleIconsList = mPersonalInfo.getAccountTitleIcons();
                        if (accountTitleIconsList != null && accountTitleIconsList.size() > 0) {
                            for (AccountTitleIconsBean bean : accountTitleIconsList) {
                                View view = getLayoutInflater().inflate(R.layout.item_personal_center_title, nameLayout, false);
                                ((TextView) view.findViewById(R.id.tvName)).setText(bean.getTitleName());
                                nameLayout.addView(view);
                            }
                        }
                        if (!TextUtils.isEmpty(mPersonalInfo.getEnterpriseTitleName())) {
                            View view = getLayoutInflater().inflate(R.layout.item_personal_center_title, nameLayout, false);
                            ((TextView) view.findViewById(R.id.tvName)).setText(mPersonalInfo.getEnterpriseTitleName());
                            nameLayout.addView(view);
                        }

                        // Pushes the current account id into each Home* page, so pages created
                        // with an earlier id, such as -1, follow the account now shown.
                        for (int i = 0; i < paymentFragmentList.size(); i++) {
                            Fragment fragment = paymentFragmentList.get(i);
                            if (fragment instanceof HomePersonalShortVideoFragment) {
                                ((HomePersonalShortVideoFragment) fragment).setAccountId(mAccountId);
                            } else if (fragment instanceof HomePersonalDynamicFragment) {
                                ((HomePersonalDynamicFragment) fragment).setAccountId(mAccountId);
                            } else if (fragment instanceof HomePersonalLearningVideoFragment) {
                                ((HomePersonalLearningVideoFragment) fragment).setAccountId(mAccountId);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the subscriber's own error handling first, then the fragment's.
                        super.onError(e);
                        HomePersonalCenterFragment.this.onError(e);
                    }
                });
    }

    /**
     * Reads mPersonalInfo, so it needs a loaded profile. A followed account shows only the
     * unfollow button; otherwise the follow button and the title-bar shortcut are shown. The
     * shortcut uses INVISIBLE, keeping its layout space.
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
     * Null until the first loadData result arrives.
     */
    public PersonalInfo getPersonalInfo() {
        return mPersonalInfo;
    }

    /**
     * Full-screen video host owned by MainActivity; the cast needs that host activity.
     */
    public FrameLayout getVideoFullContainer() {
        return ((MainActivity) requireActivity()).getVideoFullContainer();
    }

    @OnClick({R.id.certificate, R.id.removeBlackout, R.id.concernedButton, R.id.followButton, R.id.bottomLayout, R.id.rlFollow})
    @ClickLimit
    public void onViewClicked(View view) {
        // Certificate and remove-blackout share one branch; follow and the title-bar shortcut
        // share another.
        switch (view.getId()) {
            case R.id.certificate: //我的证书
            case R.id.removeBlackout:
                // The certificate screen opens only for one's own account; on any other account
                // this tap does nothing.
                if (mAccountId == CurrentInfoSetting.INSTANCE.currentId()) {
                    MyCertificateActivity.start(requireActivity(), this);
                }
                break;
            case R.id.concernedButton: //取消关注
                // Sends a one-element id list to the unfollow endpoint.
                RetrofitManager.getRetrofitManager().getMyService().followsDelete(new AccountList(Collections.singletonList(mAccountId)))
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // On success, this lowers the stored follow count by one, clears
                                // the local follow flag, lowers the fan count by one and swaps the
                                // buttons. It then posts a follow-status event and a chat-info
                                // removal event with this account id and its IM id.
                                CurrentInfoSetting.INSTANCE.saveFollowNum(false, 1);
                                mPersonalInfo.setFollowStatus(false);
                                mPersonalInfo.setFansNum(mPersonalInfo.getFansNum() - 1);
                                tvFans.setText(String.valueOf(mPersonalInfo.getFansNum()));
                                followLayout();
                                EventBus.getDefault().post(new PersonalFollowStatusEvent(mAccountId, false));

                                List<RemoveChatInfo> listId = new ArrayList<>();
                                listId.add(new RemoveChatInfo(mAccountId, mPersonalInfo.getImId()));
                                EventBus.getDefault().post(new RemoveChatInfoEvent(listId));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                onError(t);
                            }
                        });
                break;
            case R.id.followButton:
            case R.id.rlFollow: //关注
                RetrofitManager.getRetrofitManager().getMyService().followAccount(mAccountId)
                        .compose(RxSchedulers.handleResult(HomePersonalCenterFragment.this))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // The mirror of unfollow: it raises the stored follow count and
                                // the fan count by one and posts a follow-status event, but posts
                                // no chat event.
                                CurrentInfoSetting.INSTANCE.saveFollowNum(true, 1);
                                mPersonalInfo.setFollowStatus(true);
                                mPersonalInfo.setFansNum(mPersonalInfo.getFansNum() + 1);
                                tvFans.setText(String.valueOf(mPersonalInfo.getFansNum()));
                                followLayout();
                                EventBus.getDefault().post(new PersonalFollowStatusEvent(mAccountId, true));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                onError(t);
                            }
                        });
                break;
            case R.id.bottomLayout: //发消息
                // Opens a chat addressed by the profile's IM id and nickname, so it needs a loaded
                // mPersonalInfo.
                ChatActivity.start(requireContext(), false, mPersonalInfo.getImId(), mPersonalInfo.getNickname(), mAccountId, mAccountId, "");
                break;
        }
    }

    /**
     * Every call expands the header and returns to the first tab. A fetch starts only when the id
     * actually changes and requestData has already run. For example, passing 7 while 7 is shown
     * only resets the scroll, and passing 7 before init just stores it for requestData.
     */
    public void updateCurrentAccountId(int accountId) {
        LogUtils.d("更新accountId：" + accountId);
        appBarLayout.setExpanded(true);
        magicViewPager.setCurrentItem(0);
        if (mAccountId != accountId) {
            mAccountId = accountId;
            if (isInit) {
                loadData();
            }
        }
    }
}
