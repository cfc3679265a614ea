/*
 * Shows the signed-in user's profile from a locally cached CurrentInfo and lets the user change
 * their avatar, nickname, signature, city and career, open credit and QR dialogs, or copy their
 * id. initData paints the cached values at once, then fetches fresh info from the server, stores
 * it and repaints through updateInfo. Each edit ends the same way: it runs either through a child
 * activity whose result arrives in onActivityResult or through an infoPut request, then writes the
 * cache and calls updateInfo. Changing the avatar goes picker, Luban compression, STS credentials,
 * OSS upload, infoPut, cache, repaint, each step starting the next from its callback.
 */
package com.veldavio.lanlinghui.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.draggable.library.extension.ImageViewerHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.my.request.InfoRequest;
import com.veldavio.lanlinghui.ext.OSSKt;
import com.veldavio.lanlinghui.ext.Upload;
import com.veldavio.lanlinghui.ext.UploadInstance;
import com.veldavio.lanlinghui.pushservice.UMPushManager;
import com.veldavio.lanlinghui.ui.login.ChoosingCareerActivity;
import com.veldavio.lanlinghui.ui.my.info.ChangeNicknameActivity;
import com.veldavio.lanlinghui.ui.my.info.ChangeSignatureActivity;
import com.veldavio.lanlinghui.ui.my.info.MyCertificateActivity;
import com.veldavio.lanlinghui.ui.my.info.RealAuthenticationActivity;
import com.veldavio.lanlinghui.utils.MyUtil;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.citypickerview.CityPickerView;
import com.veldavio.lanlinghui.widget.citypickerview.Interface.OnCityItemClickListener;
import com.veldavio.lanlinghui.widget.citypickerview.bean.CityBean;
import com.veldavio.lanlinghui.widget.citypickerview.bean.DistrictBean;
import com.veldavio.lanlinghui.widget.citypickerview.bean.ProvinceBean;
import com.veldavio.lanlinghui.widget.citywheel.CityConfig;
import com.veldavio.lanlinghui.widget.dialog.CreditDialog;
import com.veldavio.lanlinghui.widget.dialog.PictureDialog;
import com.veldavio.lanlinghui.widget.dialog.QrDialog;
import com.veldavio.lanlinghui.widget.tips.AddressSelectedTip;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.GlideEngine;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;
import com.ui.setting.MyInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 个人信息
 */
public class PersonalInformationActivity extends BaseActivity {
    @BindView(R.id.titleToolBar)
    TitleToolBar setTitle;
    @BindView(R.id.headLayout)
    LinearLayout headLayout;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.nikeLayout)
    LinearLayout nikeLayout;
    @BindView(R.id.autographLayout)
    RelativeLayout autographLayout;
    @BindView(R.id.creditLayout)
    LinearLayout creditLayout;
    @BindView(R.id.cityLayout)
    LinearLayout cityLayout;
    @BindView(R.id.occupationLayout)
    LinearLayout occupationLayout;
    @BindView(R.id.readLayout)
    LinearLayout readLayout;
    @BindView(R.id.certificateLayout)
    LinearLayout certificateLayout;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvBrief)
    TextView tvBrief;
    @BindView(R.id.ivReal)
    ImageView ivReal;
    @BindView(R.id.tvReal)
    TextView tvReal;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvMajor)
    TextView tvMajor;
    /**
     * Caps how many images the gallery picker lets the user select; onActivityResult only ever
     * uses the first item returned.
     */
    private int maxNum = 1;
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private AddressSelectedTip addressSelectedTip;
    /**
     * Created with the activity, set up by initData with this activity, and given its config and
     * listener each time showSelectCity opens it.
     */
    private CityPickerView mCityPickerView = new CityPickerView();
    @BindView(R.id.qrLayout)
    LinearLayout qrLayout;
    @BindView(R.id.tv_id)
    TextView tvId;
    private String expectedAgent = "";
    @BindView(R.id.rReal)
    RoundedImageView rReal;
    @BindView(R.id.tvCredit)
    TextView tvCredit;
    @BindView(R.id.rMajor)
    RoundedImageView rMajor;

    /**
     * The intent is built from context but started through the fragment, so the fragment does the
     * launching.
     */
    public static void start(Context context, Fragment fragment) {
        Intent intent = new Intent(context, PersonalInformationActivity.class);
        fragment.startActivity(intent);
    }

    /**
     * updateInfo runs first so the screen shows cached data while loadData's request is in flight;
     * loadData repaints when the server answers.
     */
    @Override
    public void initData() {
        updateInfo();
        loadData();
        mCityPickerView.init(this);
    }

    @Nullable
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Passes the whole MyInfo bean to the cache with a null first argument, then repaints from the
     * cache rather than from the bean. On failure the base subscriber's handling runs first, then
     * the activity's own onError.
     */
    private void loadData() {
        RetrofitManager.getRetrofitManager().getMyService()
                .info()
                .compose(RxSchedulers.<MyInfo>handleResult(this))
                .subscribe(new LlhFlowableSubscriber<MyInfo>() {
                    @Override
                    public void onNext(MyInfo info) {
                        CurrentInfoSetting.INSTANCE.saveCurrentInfoFromBean(null, info);
                        updateInfo();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        PersonalInformationActivity.this.onError(t);
                    }
                });
    }

    /**
     * Every view is filled from the cached CurrentInfo, not from a network result. When the cache
     * is null nothing is touched and the layout's default texts stay.
     */
    private void updateInfo() {
        CurrentInfo info = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        if (info != null) {
            tvId.setText(String.valueOf(info.getUid()));
            Glide.with(this).load(info.getAvatar()).into(head);

            String nickname = info.getNickname();
            tvName.setText(info.getNickname());

            String signature = info.getSignature();
            tvBrief.setText(info.getSignature());

            // The city line is only written when both parts are present. For example, province "A"
            // with city null leaves tvCity showing whatever it held before.
            if (info.getProvince() != null && info.getCity() != null) {
                tvCity.setText(String.format("%s-%s", info.getProvince(), info.getCity()));
            }

            // With no career chosen, the row shows a prompt string in the light colorD9 and rMajor
            // is visible. With a career, the name shows in color33 and rMajor is hidden.
            tvMajor.setText(info.getMajorCategoryName() != null ? info.getMajorCategoryName() : getString(R.string.please_go_to_choose_a_career));
            rMajor.setVisibility(info.getMajorCategoryName() != null ? View.GONE : View.VISIBLE);
            tvMajor.setTextColor(info.getMajorCategoryName() != null ? ContextCompat.getColor(this, R.color.color33) : ContextCompat.getColor(this, R.color.colorD9));

            // Certification status drives the badge, the text, its colour and rReal together.
            // Certified shows the badge, "certified" in color33 and hides rReal; otherwise the
            // badge is hidden, rReal is shown and the text is light.
            ivReal.setBackgroundResource(R.mipmap.certification);
            ivReal.setVisibility(info.getCertificateStatus() ? View.VISIBLE : View.GONE);
            tvReal.setText(info.getCertificateStatus() ? getString(R.string.certified) : getString(R.string.not_certified));
            tvReal.setTextColor(info.getCertificateStatus() ? ContextCompat.getColor(this, R.color.color33) : ContextCompat.getColor(this, R.color.colorD9));
            rReal.setVisibility(info.getCertificateStatus() ? View.GONE : View.VISIBLE);

            tvCredit.setText(String.valueOf(info.getCreditScore()));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_personal_information;
    }

    private int maxSelectNum() {
        return maxNum;
    }

    /**
     * Results that are not RESULT_OK are ignored, so a cancelled picker or edit screen changes
     * nothing. 188 and 909 are the album and camera codes set in onViewClicked; 30 and 31 carry
     * edited text back; 181 and 32 only trigger a repaint from the cache.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                case 909:
                    // Both picker codes share this branch because album and camera return the same
                    // LocalMedia list. Only index 0 is used, matching maxNum of 1.
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (result != null && result.size() > 0) {
                        // 本地压缩
                        LocalMedia localMedia = result.get(0);
                        // Compresses the cropped file from getCutPath, which exists because
                        // cropping is enabled in both picker calls. ignoreBy(100) tells Luban to
                        // skip files under 100 KB, which then reach onSuccess uncompressed.
                        Luban.with(this)
                                .load(localMedia.getCutPath())
                                .ignoreBy(100)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // 获取指定大小的图片
                                        if (file != null) {
                                            // successively and upLoadVideo read the path back from
                                            // getCompressPath, so it must be stored before the
                                            // upload chain starts.
                                            localMedia.setCompressPath(file.getAbsolutePath());
                                            successively(localMedia);
                                        } else {
                                            // A null file ends the flow here with a toast; no
                                            // upload is attempted.
                                            showToast(R.string.compression_failed);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showToast(R.string.compression_failed);
                                    }
                                }).launch();
                    }
                    break;
                case 30:
                    if (data != null) {
                        String nickname = data.getStringExtra("change_nike_name_data");
                        if (nickname != null) {
                            // The nickname goes in the first slot, and the signature and avatar
                            // slots get empty strings.
                            CurrentInfoSetting.INSTANCE.saveCurrentInfoFromPart(nickname, "", "");
                        }
                        // Repaints even when the extra was missing, so the screen still reflects
                        // the cache.
                        updateInfo();
                    }
                    break;
                case 31:
                    if (data != null) {
                        // Same pattern as case 30, with the signature in the second slot.
                        String signature = data.getStringExtra("change_signature_data");
                        if (signature != null) {
                            CurrentInfoSetting.INSTANCE.saveCurrentInfoFromPart("", signature, "");
                        }
                        updateInfo();
                    }
                    break;
                case 181:
                    updateInfo();
                    break;
                case 32:
                    updateInfo();
                    // Besides repainting, this result re-sends push tags, the same call
                    // requestProvinceAndCity makes after a city change.
                    UMPushManager.getInstance().pushTag(false);
                    break;
            }
        }
    }

    /**
     * Fetches OSS STS credentials for the upload. If that request fails, the upload still goes
     * ahead with the Upload held by UploadInstance, so one failed credential call does not cancel
     * the avatar change.
     */
    private void successively(LocalMedia localMedia) {
        RetrofitManager.getRetrofitManager().getCommonService()
                .ossSts()
                .compose(RxSchedulers.<Upload>handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Upload>() {
                    @Override
                    public void onNext(Upload upload) {
                        upLoadVideo(upload, localMedia.getCompressPath());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        upLoadVideo(UploadInstance.INSTANCE.getUpload(), localMedia.getCompressPath());
                    }
                });
    }

    /**
     * Uploads the file at path with the given credentials. The Kotlin callback receives the remote
     * url, hands it to requestAvatar, and returns null to satisfy the function type.
     */
    private void upLoadVideo(Upload upload, String path) {
        OSSKt.uploadSingleFile(this, upload, new File(path), url -> {
            requestAvatar(url);
            return null;
        });
    }

    /**
     * Sends an InfoRequest with only the avatar set. The cache and the head image change only
     * after the server accepts it, so after a failure the old avatar stays on screen.
     */
    private void requestAvatar(String url) {
        InfoRequest request = new InfoRequest();
        request.setAvatar(url);
        RetrofitManager.getRetrofitManager().getMyService()
                .infoPut(request)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object aLong) {
                        CurrentInfoSetting.INSTANCE.saveCurrentInfoFromPart("", "", url);
                        updateInfo();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        PersonalInformationActivity.this.onError(t);
                    }
                });
    }

    /**
     * info is read once per click and captured by the dialog callbacks below, so they see the
     * profile as it was when the row was tapped.
     */
    @OnClick({R.id.headLayout, R.id.nikeLayout, R.id.autographLayout, R.id.creditLayout, R.id.cityLayout
        , R.id.occupationLayout, R.id.readLayout, R.id.certificateLayout, R.id.qrLayout, R.id.tv_id})
    @ClickLimit
    public void onViewClicked(View view) {
        CurrentInfo info = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        switch (view.getId()) {
            case R.id.headLayout:
                // The popup is shown before the listener is attached. Every listener branch
                // dismisses popupView, including see when no avatar exists.
                PictureDialog pictureDialog = new PictureDialog(this);
                BasePopupView popupView = new XPopup.Builder(this)
                        .asCustom(pictureDialog)
                        .show();
                pictureDialog.setOnPictureClickDialogListener(new PictureDialog.OnPictureClickDialogListener() {
                    @Override
                    public void take() {
                        // Camera capture returns under 909 and the gallery under 188. Both crop to
                        // 1:1 and are handled by the same onActivityResult branch.
                        PictureSelector.create(PersonalInformationActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .imageEngine(new GlideEngine())
                                .isEnableCrop(true)// 是否裁剪
                                .isCompress(true)// 是否压缩
                                .withAspectRatio(1, 1)// 裁剪比例
                                .forResult(909);
                        popupView.dismiss();
                    }

                    @Override
                    public void album() {
                        PictureSelector.create(PersonalInformationActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxSelectNum())
                                .imageEngine(new GlideEngine())
                                .isEnableCrop(true)// 是否裁剪
                                .isCompress(true)// 是否压缩
                                .withAspectRatio(1, 1)// 裁剪比例
                                .forResult(188);
                        popupView.dismiss();
                    }

                    @Override
                    public void see() {
                        // The viewer opens only when a non-empty avatar url is cached, so a fresh
                        // account without an avatar just closes the dialog.
                        if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
                            ImageViewerHelper.INSTANCE.showSingleImage(PersonalInformationActivity.this, info.getAvatar());
                        }
                        popupView.dismiss();
                    }

                    @Override
                    public void cancel() {
                        popupView.dismiss();
                    }
                });
                break;
            case R.id.nikeLayout:
                // Nickname and signature editors open only when the cache holds a profile, and
                // each receives the current value to prefill.
                if (info != null) {
                    ChangeNicknameActivity.start(this, info.getNickname());
                }
                break;
            case R.id.autographLayout:
                if (info != null) {
                    ChangeSignatureActivity.start(this, info.getSignature());
                }
                break;
            case R.id.creditLayout:
                // The credit dialog closes only through its own listener, which dismisses pop1.
                CreditDialog creditDialog = new CreditDialog(this);
                BasePopupView pop1 = new XPopup.Builder(this)
                        .asCustom(creditDialog)
                        .show();
                creditDialog.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pop1.dismiss();
                    }
                });
                break;
            case R.id.cityLayout:
                // All city handling, including the save, happens in showSelectCity and its
                // callback.
                showSelectCity();
                break;
            case R.id.occupationLayout:
                ChoosingCareerActivity.start(this, false);
                break;
            case R.id.readLayout:
                RealAuthenticationActivity.start(this);
                break;
            case R.id.certificateLayout:
                MyCertificateActivity.start(this);
                break;
            case R.id.qrLayout:
                // The QR dialog is shown with no listener and handles its own closing.
                new XPopup.Builder(this)
                        .asCustom(new QrDialog(this)).show();
                break;
            case R.id.tv_id:
                // Copies whatever tvId shows, which is the cached uid once updateInfo has run with
                // a non-null cache.
                MyUtil.copy(this, tvId.getText().toString());
                break;
            default:
        }
    }

    /**
     * Builds a fresh config on every open. PRO_CITY shows only province and city wheels, 5 rows
     * visible, and neither wheel wraps around. Only the province and city names from the selection
     * are sent on; the district is ignored.
     */
    private void showSelectCity() {
        // 滚轮布局自定义的时候 布局中的对应textView控件id是不能随意的
        CityConfig cityConfig = new CityConfig
                .Builder()
                .title(getString(R.string.choose_a_city))
                .visibleItemsCount(5)
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY)
                .provinceCyclic(false)
                .cityCyclic(false)
                .build();
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);
                requestProvinceAndCity(province.getName(), city.getName());
            }
        });
        mCityPickerView.showCityPicker();
    }

    /**
     * Sends an InfoRequest with only the province and city set. On success the cache gets both
     * names with a null district before the screen is repainted, so updateInfo shows the new pair,
     * for example "A-B" for province A and city B.
     */
    private void requestProvinceAndCity(String province, String city) {
        InfoRequest request = new InfoRequest();
        request.setProvince(province);
        request.setCity(city);
        RetrofitManager.getRetrofitManager().getMyService()
                .infoPut(request)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object aLong) {
                        CurrentInfoSetting.INSTANCE.saveCity(province, city, null);
                        CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                        if (currentInfo != null) {
                            // Writes the same "%s-%s" text that updateInfo produces from the
                            // cache.
                            tvCity.setText(String.format("%s-%s", currentInfo.getProvince(), currentInfo.getCity()));
                        }
                        updateInfo();
                        // Push tags are re-sent after the city change, as in the 32 result branch.
                        UMPushManager.getInstance().pushTag(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Failures leave the cache and tvCity unchanged, after the base subscriber
                        // and the activity's onError have handled the error.
                        PersonalInformationActivity.this.onError(t);
                    }
                });
    }
}
