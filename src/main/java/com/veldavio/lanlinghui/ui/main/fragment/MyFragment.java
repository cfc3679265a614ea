package com.veldavio.lanlinghui.ui.main.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.draggable.library.extension.ImageViewerHelper;
import com.google.android.flexbox.FlexboxLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.entry.study.ComposerExplain;
import com.veldavio.lanlinghui.ui.activitys.InviteActivity;
import com.veldavio.lanlinghui.ui.login.VerificationCodeLoginActivity;
import com.veldavio.lanlinghui.ui.login.youth.YouthModeActivity;
import com.veldavio.lanlinghui.ui.my.CaptureActivity;
import com.veldavio.lanlinghui.ui.my.CreatorCenterActivity;
import com.veldavio.lanlinghui.ui.my.FanActivity;
import com.veldavio.lanlinghui.ui.my.FollowActivity;
import com.veldavio.lanlinghui.ui.my.PersonalInformationActivity;
import com.veldavio.lanlinghui.ui.my.SetUpActivity;
import com.veldavio.lanlinghui.ui.my.manager.CollectManagerActivity;
import com.veldavio.lanlinghui.ui.my.manager.DynamicManagerActivity;
import com.veldavio.lanlinghui.ui.my.manager.LearnVideoManagerActivity;
import com.veldavio.lanlinghui.ui.my.manager.LikeManagerActivity;
import com.veldavio.lanlinghui.ui.my.manager.LiveManagerActivity;
import com.veldavio.lanlinghui.ui.my.manager.ShortVideoManagerActivity;
import com.veldavio.lanlinghui.ui.my.record.RecordManagerActivity;
import com.veldavio.lanlinghui.ui.my.setting.ProblemFeedbackActivity;
import com.veldavio.lanlinghui.ui.my.wallet.MyWalletActivity;
import com.veldavio.lanlinghui.ui.study.SeniorCreatorExplainActivity;
import com.veldavio.lanlinghui.utils.NumberUtils;
import com.veldavio.lanlinghui.widget.dialog.FabulousDialog;
import com.ui.BaseThrowable;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.roundview.RoundConstraintLayout;
import com.ui.roundview.RoundTextView;
import com.ui.setting.AccountTitleIconsBean;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;
import com.ui.setting.Homepage;
import com.ui.setting.MyInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.List;

import retrofit2.HttpException;

public class MyFragment extends LazyLoadFragment {

    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Renders the header for three states: logged in with cached info, logged in with no cached
     * info, and logged out. It runs on every resume and after every homepage response, so each
     * branch must set every view it relies on.
     */
    private void updateLogin(){
        boolean login = CurrentInfoSetting.INSTANCE.isLogin();
        int placeIcon = R.mipmap.ic_default;
        if (login) {
            noLogin.setVisibility(View.GONE);
            nameLayout.setVisibility(View.VISIBLE);
            tvBrief.setVisibility(View.VISIBLE);
            CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
            if (currentInfo != null) {
                Glide.with(this)
                        .load(currentInfo.getAvatar())
                        .into(head);
                tvBrief.setText(currentInfo.getSignature() != null ? currentInfo.getSignature() : "");
                tvFans.setText(NumberUtils.processMaxNum(currentInfo.getFansNum()));
                tvFollow.setText(NumberUtils.processMaxNum(currentInfo.getFollowNum()));
                tvPraised.setText(NumberUtils.processMaxNum(currentInfo.getFavourNum()));

                // Any composer state other than exactly "OPEN", including null, shows the
                // apply-to-creator texts.
                if(TextUtils.equals(currentInfo.getComposerState(),"OPEN")){
                    tvCreatorTitle.setText(getString(R.string.creators_center));
                    rtvCreation.setText(getString(R.string.my_creation_arrow));
                }else{
                    tvCreatorTitle.setText(getString(R.string.apply_to_creator));
                    rtvCreation.setText(getString(R.string.application_authority_arrow));
                }

                myRight.setVisibility(View.VISIBLE);
                // The name row is rebuilt from scratch on each call. Without clearing it, the name
                // and title icons would pile up again on every resume.
                nameLayout.removeAllViews();

                // Inflated with attachToRoot false so the view gets the FlexboxLayout's layout
                // params, then added explicitly below.
                View nameView = getLayoutInflater().inflate(R.layout.item_personal_center_name,nameLayout,false);
                TextView tvName = nameView.findViewById(R.id.tvName);
                tvName.setText(currentInfo.getNickname());
                nameLayout.addView(nameView);

                // Icon order in the row is fixed: nickname, level icon, enterprise icon, then
                // account title icons in list order. Empty or null icon URLs are skipped.
                String levelIcon = currentInfo.getLevelIcon();
                if(!TextUtils.isEmpty(levelIcon)){
                    View iconView = getLayoutInflater().inflate(R.layout.item_personal_center_icon,nameLayout,false);
                    ImageView iconIv = iconView.findViewById(R.id.titleIcon);
                    Glide.with(this).load(levelIcon).into(iconIv);
                    nameLayout.addView(iconView);
                }

                String enterpriseTitleIcon = currentInfo.getEnterpriseTitleIcon();
                if (!TextUtils.isEmpty(enterpriseTitleIcon)) {
                    View iconView = getLayoutInflater().inflate(R.layout.item_personal_center_icon,nameLayout,false);
                    ImageView iconIv = iconView.findViewById(R.id.titleIcon);
                    Glide.with(this).load(enterpriseTitleIcon).into(iconIv);
                    nameLayout.addView(iconView);
                }

                List<AccountTitleIconsBean> accountTitleIcons = currentInfo.getAccountTitleIcons();
                if(accountTitleIcons != null && accountTitleIcons.size() > 0){
                    for (AccountTitleIconsBean arrest :accountTitleIcons){
                        View iconView = getLayoutInflater().inflate(R.layout.item_personal_center_icon,nameLayout,false);
                        ImageView iconIv = iconView.findViewById(R.id.titleIcon);
                        Glide.with(this).load(arrest.getTitleIcon()).into(iconIv);
                        nameLayout.addView(iconView);
                    }
                }

                // The image is shown only when the major name is null. An empty string hides it,
                // yet the check below still triggers a refetch.
                rMajor.setVisibility(currentInfo.getMajorCategoryName()==null ? View.VISIBLE : View.GONE);

                // With no major name cached, the profile info is fetched and saved, and the image
                // visibility is re-evaluated from the updated cache.
                if(TextUtils.isEmpty(currentInfo.getMajorCategoryName())){
                    RetrofitManager.getRetrofitManager()
                            .getMyService()
                            .info()
                            .compose(RxSchedulers.handleResult(this))
                            .subscribe(new LlhFlowableSubscriber<MyInfo>() {
                                @Override
                                public void onNext(MyInfo info) {
                                    // Passing a null homepage saves only the MyInfo part of the
                                    // current info.
                                    CurrentInfoSetting.INSTANCE.saveCurrentInfoFromBean(null,info);
                                    rMajor.setVisibility(CurrentInfoSetting.INSTANCE.getCurrentInfo().getMajorCategoryName()==null ? View.VISIBLE : View.GONE);
                                }
                            });
                }

            } else {
                Glide.with(this)
                        .load(placeIcon)
                        .into(head);
                noLogin.setVisibility(View.VISIBLE);
                nameLayout.setVisibility(View.GONE);
                tvBrief.setVisibility(View.GONE);
                tvCreatorTitle.setText(getString(R.string.apply_to_creator));
                rtvCreation.setText(getString(R.string.application_authority_arrow));
                rMajor.setVisibility(View.GONE);
                myRight.setVisibility(View.GONE);
            }
        } else {
            Glide.with(this)
                    .load(placeIcon)
                    .into(head);
            noLogin.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.GONE);
            tvBrief.setVisibility(View.GONE);
            tvFans.setText("0");
            tvFollow.setText("0");
            tvPraised.setText("0");
            tvCreatorTitle.setText(getString(R.string.apply_to_creator));
            rtvCreation.setText(getString(R.string.application_authority_arrow));
            rMajor.setVisibility(View.GONE);
            myRight.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the cached profile from the homepage call and redraws the header with it.
     */
    private void homePager() {
        RetrofitManager.getRetrofitManager()
                .getLoginService()
                .homepage()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Homepage>() {
                    @Override
                    public void onNext(Homepage homepage) {
                        CurrentInfoSetting.INSTANCE.saveCurrentInfoFromBean(homepage,null);
                        updateLogin();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (t instanceof BaseThrowable) {
                            // A business error with this code ends the session locally. Other
                            // BaseThrowable errors keep the user logged in and show no toast here.
                            if(TextUtils.equals(((BaseThrowable) t).getErrorCode(),"100106")){
                                MyApp.getInstance().logout();
                            }
                        } else if (t instanceof HttpException) {
                            HttpException responseBody = (HttpException)t;
                            int code = responseBody.code();
                            // HTTP 401 or 403 also logs out. Any other HTTP status keeps the
                            // session without a toast.
                            if(code == 401 || code == 403){
                                MyApp.getInstance().logout();
                            }
                        } else {
                            // Only errors that are neither BaseThrowable nor HttpException show
                            // their message.
                            ToastUtil.showToast(t.getMessage());
                        }
                        // Redraws on every error so a logout above is reflected at once. Otherwise
                        // the header is redrawn from the existing cache.
                        updateLogin();
                    }
                });
    }


    /**
     * Data is refreshed on each resume rather than in requestData, so returning from any screen
     * started below shows current counts and titles.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only a logged-in user hits the network. Logged-out state is drawn locally with no
        // request.
        if (CurrentInfoSetting.INSTANCE.isLogin()) {
            homePager();
        } else {
            updateLogin();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_main_my_fragment;
    }

    @Override
    protected void requestData() {
        liveLayout.setVisibility(MyApp.getInstance().isOpenLive ? View.VISIBLE : View.GONE);
    }

    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.rtvCreation)
    RoundTextView rtvCreation;
    @BindView(R.id.noLogin)
    TextView noLogin;
    @BindView(R.id.nameLayout)
    FlexboxLayout nameLayout;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.tvBrief)
    TextView tvBrief;
    @BindView(R.id.rMajor)
    RoundedImageView rMajor;
    @BindView(R.id.tvFans)
    TextView tvFans;
    @BindView(R.id.tvFollow)
    TextView tvFollow;
    @BindView(R.id.tvPraised)
    TextView tvPraised;
    @BindView(R.id.linearLayout3)
    LinearLayout linearLayout3;
    @BindView(R.id.tvCreatorTitle)
    TextView tvCreatorTitle;
    @BindView(R.id.linearLayout4)
    RoundConstraintLayout linearLayout4;
    @BindView(R.id.shortVideoLayout)
    LinearLayout shortVideoLayout;
    @BindView(R.id.dynamicLayout)
    LinearLayout dynamicLayout;
    @BindView(R.id.likeLayout)
    LinearLayout likeLayout;
    @BindView(R.id.learningVideoLayout)
    LinearLayout learningVideoLayout;
    @BindView(R.id.historyLayout)
    LinearLayout historyLayout;
    @BindView(R.id.tvPersonal)
    TextView tvPersonal;
    @BindView(R.id.myRight)
    ImageView myRight;
    @BindView(R.id.youthLayout)
    LinearLayout youthLayout;
    @BindView(R.id.walletLayout)
    LinearLayout walletLayout;
    @BindView(R.id.fansLayout)
    LinearLayout fansLayout;
    @BindView(R.id.followLayout)
    LinearLayout followLayout;
    @BindView(R.id.praisedLayout)
    LinearLayout praisedLayout;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.personalLayout1)
    LinearLayout personalLayout1;
    @BindView(R.id.personalLayout2)
    LinearLayout personalLayout2;
    @BindView(R.id.aboutUsLayout)
    LinearLayout aboutUsLayout;
    @BindView(R.id.ivSet)
    ImageView ivSet;
    @BindView(R.id.ivScan)
    ImageView ivScan;
    @BindView(R.id.liveLayout)
    LinearLayout liveLayout;

    @OnClick({R.id.ivScan, R.id.ivSet, R.id.headLayout, R.id.shortVideoLayout, R.id.dynamicLayout, R.id.likeLayout,
            R.id.learningVideoLayout, R.id.historyLayout, R.id.youthLayout, R.id.walletLayout, R.id.noLogin,R.id.head,
            R.id.fansLayout, R.id.followLayout, R.id.praisedLayout, R.id.aboutUsLayout, R.id.myRight, R.id.message,
            R.id.linearLayout4, R.id.rtvCreation, R.id.collectLayout, R.id.liveLayout})
    @ClickLimit
    public void onViewClicked(View view) {
        // Every listed click, including the avatar and scan buttons, sends a logged-out user to
        // login first. The noLogin case below is reached only while logged in.
        if(!CurrentInfoSetting.INSTANCE.isLogin()){
            VerificationCodeLoginActivity.start(requireActivity(),this);
            return;
        }
        switch (view.getId()) {
            case R.id.message:
                InviteActivity.start(requireActivity());
                break;
            case R.id.aboutUsLayout:
                ProblemFeedbackActivity.start(requireActivity());
                break;
            case R.id.shortVideoLayout:
                ShortVideoManagerActivity.start(requireContext(),this);
                break;
            case R.id.walletLayout:
                MyWalletActivity.start(requireContext(),this);
                break;
            case R.id.youthLayout:
                YouthModeActivity.start(requireActivity(),this);
                break;
            // The composer state is fetched on each click instead of trusting the cache. It is
            // saved so the next redraw shows the matching creator title.
            case R.id.rtvCreation:
            case R.id.linearLayout4:
                RetrofitManager.getRetrofitManager()
                        .getStudyService()
                        .composerExplain()
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<ComposerExplain>() {
                            @Override
                            public void accept(ComposerExplain composerExplain) throws Exception {
                                CurrentInfoSetting.INSTANCE.saveComposerState(composerExplain.getComposerState());
                                // Only "OPEN" goes to the creator center. Every other state opens
                                // the explanation screen with the fetched data.
                                if("OPEN".equals(composerExplain.getComposerState())){
                                    CreatorCenterActivity.start(requireActivity());
                                }else{
                                    SeniorCreatorExplainActivity.start(requireContext(),MyFragment.this,composerExplain);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failures are handed to this fragment's onError, which is a
                                // different handler from the homepage subscriber's onError.
                                onError(throwable);
                            }
                        });

                break;
            case R.id.noLogin:
                VerificationCodeLoginActivity.start(requireActivity(),this);
                break;
            case R.id.headLayout:
            case R.id.myRight:
                PersonalInformationActivity.start(requireContext(), this);
                break;
            case R.id.dynamicLayout:
                DynamicManagerActivity.start(requireContext(), this);
                break;
            case R.id.likeLayout:
                LikeManagerActivity.start(requireContext(), this);
                break;
            case R.id.learningVideoLayout:
                LearnVideoManagerActivity.start(requireContext(), this);
                break;
            case R.id.historyLayout:
                RecordManagerActivity.start(requireContext(), this);
                break;
            case R.id.collectLayout:
                CollectManagerActivity.start(requireContext());
                break;
            case R.id.liveLayout:
                LiveManagerActivity.start(requireContext(), this);
                break;
            case R.id.fansLayout:
                FanActivity.start(requireContext(), this);
                break;
            case R.id.followLayout:
                FollowActivity.start(requireContext(), this);
                break;
            case R.id.praisedLayout:
                FabulousDialog dialog = new FabulousDialog(requireContext());
                // The popup is shown before the listener is set. The listener only dismisses this
                // popup instance.
                BasePopupView popupView = new XPopup.Builder(requireContext()).asCustom(dialog).show();

                dialog.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupView.dismiss();
                    }
                });
                break;
            case R.id.ivSet:
                SetUpActivity.start(requireContext(), this);
                break;
            case R.id.ivScan:
                // The scanner opens only when the camera permission is granted. A denial does
                // nothing further here.
                PermissionX.init(this).permissions(Manifest.permission.CAMERA).request(
                        new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                if (allGranted) {
                                    CaptureActivity.start(requireContext(),MyFragment.this);
                                }
                            }
                        }
                );
                break;
            case R.id.head:
                CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                // Tapping the avatar opens the viewer only when a non-empty avatar URL is cached.
                // The placeholder image is never opened.
                if (currentInfo != null && !TextUtils.isEmpty(currentInfo.getAvatar())) {
                    ImageViewerHelper.INSTANCE.showSingleImage(requireContext(), currentInfo.getAvatar());
                }
                break;
        }
    }

}
