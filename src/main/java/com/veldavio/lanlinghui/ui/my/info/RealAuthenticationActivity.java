/*
 * Runs the identity-card verification screen. It checks whether the account is already certified
 * and lets the user pick, crop and compress a front and a back photo. Each photo goes to
 * recognition to fill mUserInfo; on submit it checks name and card number, uploads both images and
 * hands the collected data to IdentityAuthenticationActivity. mType is the shared cursor that
 * tells every asynchronous callback which side it handles, stateButton's tag marks a submission in
 * flight, and isLoading blocks opening the picker twice. Uploads need the STS credentials in
 * mUpload, fetched at start and again on submit if still null.
 */
package com.veldavio.lanlinghui.ui.my.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.login.RealNameReadCardInfo;
import com.veldavio.lanlinghui.entry.my.Certification;
import com.veldavio.lanlinghui.ext.OSSKt;
import com.veldavio.lanlinghui.ext.Upload;
import com.veldavio.lanlinghui.net.service.impl.DataPayControl;
import com.veldavio.lanlinghui.ui.login.IdentityAuthenticationActivity;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.BaseThrowable;
import com.ui.ClickLimit;
import com.ui.GlideEngine;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundTextView;
import com.ui.setting.CurrentInfoSetting;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class RealAuthenticationActivity extends BaseActivity {

    /**
     * Request code that start() uses, so the caller can match the RESULT_OK this screen sends back
     * when a request-80 result reaches onActivityResult.
     */
    public static final int REAL_AUTHENTICATION_REQUEST_CODE = 181;

    /**
     * Opens the screen for a result; the outcome returns to the given activity's onActivityResult
     * under REAL_AUTHENTICATION_REQUEST_CODE.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RealAuthenticationActivity.class);
        activity.startActivityForResult(intent, REAL_AUTHENTICATION_REQUEST_CODE);
    }


    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.stateButton)
    RoundTextView stateButton;
    @BindView(R.id.positiveLayout)
    ConstraintLayout positiveLayout;
    @BindView(R.id.positiveLL)
    LinearLayout positiveLL;
    @BindView(R.id.positiveIv)
    RoundedImageView positiveIv;
    @BindView(R.id.reverseLayout)
    ConstraintLayout reverseLayout;
    @BindView(R.id.reverseLL)
    LinearLayout reverseLL;
    @BindView(R.id.reverseIv)
    RoundedImageView reverseIv;
    @BindView(R.id.finishButton)
    RoundTextView finishButton;

    /**
     * Values of mType, naming which card side the current pick, recognition, preview or upload
     * refers to.
     */
    private static final int PHONE_POSITIVE = 1;
    private static final int PHONE_REVERSE = 2;

    private int mType = PHONE_POSITIVE;
    /**
     * Collects the recognized card fields from both sides, the local paths and the uploaded URLs;
     * it is the payload passed to IdentityAuthenticationActivity.
     */
    public RealNameReadCardInfo.DataBean mUserInfo = new RealNameReadCardInfo.DataBean();
    /**
     * Local paths of the compressed photos, set in successively even when recognition of that
     * photo fails.
     */
    private String positivePath, reversePath;
    /**
     * OSS STS credentials from ossSts(); null until that request succeeds, which makes the submit
     * path fetch them before uploading.
     */
    private Upload mUpload;
    /**
     * Set by a tap on a photo area and cleared when any picker result returns or recognition
     * answers; while true, further taps on the photo areas are ignored.
     */
    private boolean isLoading = false;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_real_authentication;
    }

    /**
     * Disables the submit button, prefetches upload credentials without starting an upload, and
     * asks the server for the certification status. A certified account sees its stored photos
     * with the prompts hidden and only the finish button; otherwise the submit button is shown.
     * The saved status also makes onViewClicked ignore taps on the photo areas.
     */
    @Override
    public void initData() {
        checkButton();
        loadUpload(false);
        RetrofitManager.getRetrofitManager().getCommonService().certification()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Certification>() {
                    @Override
                    public void onNext(Certification certification) {
                        boolean certificateStatus = certification.getCertificateStatus();
                        CurrentInfoSetting.INSTANCE.saveCertificateStatus(certificateStatus);
                        if (certificateStatus) {
                            finishButton.setVisibility(View.VISIBLE);
                            stateButton.setVisibility(View.GONE);

                            Glide.with(RealAuthenticationActivity.this)
                                    .load(certification.getIdcardNormalPicture())
                                    .placeholder(R.drawable.gray_btn_bg)
                                    .into(positiveIv);
                            positiveLL.setVisibility(View.GONE);
                            Glide.with(RealAuthenticationActivity.this)
                                    .load(certification.getIdcardReversePicture())
                                    .placeholder(R.drawable.gray_btn_bg)
                                    .into(reverseIv);
                            reverseLL.setVisibility(View.GONE);
                        } else {
                            finishButton.setVisibility(View.GONE);
                            stateButton.setVisibility(View.VISIBLE);

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Only a BaseThrowable carrying error code 100307 switches to the submit
                        // state; any other failure leaves the button visibility unchanged.
                        if (throwable instanceof BaseThrowable) {
                            BaseThrowable baseThrowable = (BaseThrowable) throwable;
                            String errorCode = baseThrowable.getErrorCode();
                            if (TextUtils.equals(errorCode, "100307")) {
                                finishButton.setVisibility(View.GONE);
                                stateButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
        // The tag must hold a Boolean before any click, because onViewClicked unboxes it with a
        // cast and a null tag would throw.
        stateButton.setTag(false);
    }

    /**
     * Fetches STS credentials into mUpload. With isNext true it was called from a submission and
     * continues straight into upLoadVideo; on failure it ends that submission by clearing the
     * in-flight tag and hiding the loading dialog.
     */
    private void loadUpload(final boolean isNext) {
        RetrofitManager.getRetrofitManager().getCommonService().ossSts()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Upload>() {

                    @Override
                    public void onNext(Upload upload) {
                        mUpload = upload;
                        if (isNext) {
                            upLoadVideo();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        stateButton.setTag(false);
                        hideLoading();
                        // Qualified call, because an unqualified onError here would resolve to the
                        // subscriber's own onError and call itself.
                        RealAuthenticationActivity.this.onError(throwable);
                    }
                });
    }

    /**
     * Enables submit only when both photos have paths and recognition has supplied the card number
     * from the front and the issuing authority from the back; each missing item gives the same
     * disabled grey state. Called at start and after each successful recognition.
     */
    private void checkButton() {
        if (TextUtils.isEmpty(positivePath)) {
            stateButton.setEnabled(false);
            stateButton.setClickable(false);
            stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_b2d));

        } else if (TextUtils.isEmpty(reversePath)) {
            stateButton.setEnabled(false);
            stateButton.setClickable(false);
            stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_b2d));

        } else if (TextUtils.isEmpty(mUserInfo.idcard)) {
            stateButton.setEnabled(false);
            stateButton.setClickable(false);
            stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_b2d));

        } else if (TextUtils.isEmpty(mUserInfo.authority)) {
            stateButton.setEnabled(false);
            stateButton.setClickable(false);
            stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_b2d));

        } else {
            stateButton.setEnabled(true);
            stateButton.setClickable(true);

            stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and routes the listed views' clicks to onViewClicked through
        // the generated binding class.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Releases the picker guard for any returned result, including a cancelled pick.
        isLoading = false;
        /*实名认证*/
        if (requestCode == 80 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // showPhoto limits the pick to one image, so only the first item is used; getCutPath
            // is the cropped copy because cropping is enabled.
            final List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            final LocalMedia localMedia = result.get(0);
            // Compresses the crop asynchronously; ignoreBy(100) is the size threshold below which
            // Luban leaves the file as it is. A non-null result goes on to recognition, a null one
            // only shows a toast.
            Luban.with(this)
                    .load(localMedia.getCutPath())
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (file != null) {
                                localMedia.setCompressPath(file.getAbsolutePath());
                                successively(localMedia);
                            } else {
                                isLoading = false;
                                showToast(R.string.compression_failed);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            isLoading = false;
                        }
                    })
                    .launch();
        }
    }

    /*上传图片*/
    private void upLoadVideo() {
        // Uploads one side per call, starting with whatever mType holds. The front's success
        // stores its URL, switches mType to the back and calls this method again; the back's
        // success ends the submission and opens IdentityAuthenticationActivity with mUserInfo. A
        // submission starting at PHONE_POSITIVE therefore makes at most two uploads, front then
        // back. mUpload must be non-null before the call.
        final String path;
        if (mType == PHONE_POSITIVE) {
            path = positivePath;
        } else {
            path = reversePath;
        }
        OSSKt.uploadSingleFile(this, mUpload, new File(path), url -> {
            if (mType == PHONE_POSITIVE) {
                mUserInfo.positiveUrl = url;
                mType = PHONE_REVERSE;
                upLoadVideo();
            } else {
                mUserInfo.reverseUrl = url;
                stateButton.setTag(false);
                hideLoading();
                IdentityAuthenticationActivity.start(this, mUserInfo);
            }
            // The callbacks return null because the Kotlin uploader expects functions returning
            // Unit.
            return null;
        }, errorMessage -> {
            stateButton.setTag(false);
            hideLoading();
            return null;
        });
    }

    @OnClick({R.id.stateButton, R.id.positiveLayout, R.id.positiveLL, R.id.reverseLayout, R.id.reverseLL, R.id.finishButton})
    @ClickLimit
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stateButton:
                // Tag true means a submission is already running, so repeated taps are dropped.
                if ((boolean) stateButton.getTag()) {
                    return;
                }
                if (TextUtils.isEmpty(positivePath)) {
                    ToastUtil.showToast(getString(R.string.please_select_the_front_photo_of_id_card));
                    return;
                }
                if (TextUtils.isEmpty(reversePath)) {
                    ToastUtil.showToast(getString(R.string.please_select_the_photo_on_the_back_of_your_id_card));
                    return;
                }

                if (TextUtils.isEmpty(mUserInfo.idcard)) {
                    ToastUtil.showToast(getString(R.string.please_select_the_photo_on_the_back_of_your_id_card));
                    return;
                }
                if (TextUtils.isEmpty(mUserInfo.authority)) {
                    ToastUtil.showToast(getString(R.string.please_select_the_photo_on_the_back_of_your_id_card));
                    return;
                }
                // The tag stays true until the submission ends; every exit path, success or
                // failure, sets it back to false and hides the loading dialog.
                stateButton.setTag(true);
                showLoading(getString(R.string.in_loading));
                mUserInfo.positivePath = positivePath;
                mUserInfo.reversePath = reversePath;
                // Clearing both URLs makes mUserInfo carry only what this attempt uploads.
                mUserInfo.positiveUrl = "";
                mUserInfo.reverseUrl = "";
                // Verifies the recognized name and card number first; uploads happen only after
                // this succeeds.
                DataPayControl.realName(this, mUserInfo.name, mUserInfo.idcard, new DataPayControl.RealNameListener() {
                    @Override
                    public void onRealNameSuccess() {
                        // Restarts the upload cursor at the front, since a photo pick or earlier
                        // attempt may have left mType at the back.
                        mType = PHONE_POSITIVE;
                        if (mUpload == null) {
                            loadUpload(true);
                        } else {
                            upLoadVideo();
                        }
                    }

                    @Override
                    public void onRealNameError(@NonNull Throwable throwable) {
                        onError(throwable);
                        stateButton.setTag(false);
                        hideLoading();
                    }
                });

                break;
            case R.id.positiveLayout:
            case R.id.positiveLL:
                // Photos of an account already marked certified cannot be replaced.
                if (CurrentInfoSetting.INSTANCE.isCertificateStatus()) {
                    return;
                }
                if (!isLoading) {
                    isLoading = true;
                    // mType tells the later compression, recognition and preview callbacks which
                    // side the picked photo belongs to.
                    this.mType = PHONE_POSITIVE;
                    showPhoto();
                }
                break;
            case R.id.reverseLayout:
            case R.id.reverseLL:
                if (CurrentInfoSetting.INSTANCE.isCertificateStatus()) {
                    return;
                }
                if (!isLoading) {
                    isLoading = true;
                    this.mType = PHONE_REVERSE;
                    showPhoto();
                }
                break;
            case R.id.finishButton:
                finish();
                break;
        }
    }

    /**
     * Opens the gallery for a single image, cropped to 16:9 and compressed; the result arrives in
     * onActivityResult as PictureConfig.CHOOSE_REQUEST.
     */
    private void showPhoto() {
        PictureSelector.create(RealAuthenticationActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageEngine(new GlideEngine())
                // 启动裁剪
                .isEnableCrop(true)
                // 是否压缩
                .isCompress(true)
                // 设置裁剪比例
                .withAspectRatio(16, 9)
                .forResult(PictureConfig.CHOOSE_REQUEST);


    }


    /**
     * Stores the compressed path for the current side and sends it to card recognition. The front
     * must yield a card number and the back an issuing authority; only then are that side's fields
     * copied into mUserInfo and the preview shown, otherwise a toast appears and earlier fields
     * stay. A recognition answer reevaluates the button, and both outcomes release the picker
     * guard.
     */
    private void successively(final LocalMedia localMedia) {
        String compressPath = localMedia.getCompressPath();
        if (mType == PHONE_POSITIVE) {
            // The path is kept even if recognition rejects the photo, so checkButton relies on the
            // recognized fields as well as the path.
            positivePath = compressPath;
        } else {
            reversePath = compressPath;
        }

        DataPayControl.realNameAuthentication(this, compressPath, new DataPayControl.RealNameAuthenticationListener() {
            @Override
            public void onAuthenticationSuccess(@NonNull RealNameReadCardInfo.DataBean dataBean) {
                if (mType == PHONE_POSITIVE) {
                    if (!TextUtils.isEmpty(dataBean.idcard)) {
                        mUserInfo.address = dataBean.address;
                        mUserInfo.birthday = dataBean.birthday;
                        mUserInfo.idcard = dataBean.idcard;
                        mUserInfo.name = dataBean.name;
                        mUserInfo.nation = dataBean.nation;
                        mUserInfo.sex = dataBean.sex;
                        setImageBitmap();
                    } else {
                        showToast(getString(R.string.choose_a_photo_on_the_back_of_your_id_card));
                    }
                } else {
                    if (!TextUtils.isEmpty(dataBean.authority)) {
                        mUserInfo.authority = dataBean.authority;
                        mUserInfo.timelimit = dataBean.timelimit;
                        setImageBitmap();
                    } else {
                        showToast(getString(R.string.choose_front_photo_of_id_card));
                    }
                }
                checkButton();
                isLoading = false;
            }

            @Override
            public void onAuthenticationError(@NonNull Throwable throwable) {
                onError(throwable);
                isLoading = false;
            }
        });
    }

    /**
     * Previews the current side's photo, turning portrait output to landscape, then puts it in the
     * matching image view and hides that side's prompt.
     */
    private void setImageBitmap() {
        String path;
        if (mType == PHONE_POSITIVE) {
            path = positivePath;
        } else {
            path = reversePath;
        }
        Glide.with(this)
                .load(path)
                .transform(new BitmapTransformation() {
                    @Override
                    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                        // The test uses the requested output size, not the bitmap's own size.
                        // Example: a 600 by 900 request is taller than wide, so the bitmap is
                        // rotated by -90 degrees (counter-clockwise) and its width and height
                        // swap; a 900 by 600 request passes through unchanged.
                        if (outWidth < outHeight) {
                            //旋转图片
                            Matrix m = new Matrix();
                            m.postRotate(-90);
                            return Bitmap.createBitmap(toTransform, 0, 0,
                                    toTransform.getWidth(), toTransform.getHeight(), m, true);
                        }
                        return toTransform;
                    }

                    @Override
                    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

                    }
                })
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        // mType is read when the image arrives, so the preview goes to whichever
                        // side mType names at that moment.
                        if (mType == PHONE_POSITIVE) {
                            positiveIv.setImageDrawable(drawable);
                            positiveLL.setVisibility(View.GONE);
                        } else {
                            reverseIv.setImageDrawable(drawable);
                            reverseLL.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

}
