/*
 * Prepares a new live. Tapping the cover opens a single-image picker with cropping.
 * onActivityResult compresses the crop with Luban, uploadCover fetches upload credentials, and
 * upload sends the file through OSS, setting coverUrl when done. createLive then checks cover,
 * title and agreement, in that order, before asking the server to create the live and returning
 * RESULT_OK to the caller.
 */
package com.veldavio.lanlinghui.ui.live;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.GlideEngine;
import com.ui.LanguageHelper;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundTextView;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.live.request.CreateLiveReq;
import com.veldavio.lanlinghui.entry.login.ProtocolEnum;
import com.veldavio.lanlinghui.ext.OSSKt;
import com.veldavio.lanlinghui.ext.Upload;
import com.veldavio.lanlinghui.ext.UploadInstance;
import com.veldavio.lanlinghui.ui.my.setting.ProtocolActivity;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The live cover screen: the anchor picks a cover, writes the room's notice (the live title) and
 * accepts the anchor agreement, then the live is created and the caller (request code 80) enters
 * it. After the first live the agreement stays accepted.
 */
public class StartLiveActivity extends BaseActivity {
    /**
     * Request code that ties the picker's result to onActivityResult.
     */
    private static final int REQUEST_COVER = 188;

    public static void start(Activity activity) {
        // The caller's result for request 80 is RESULT_OK only after createLive succeeds.
        activity.startActivityForResult(new Intent(activity, StartLiveActivity.class), 80);
    }

    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.ivCheckBox)
    ImageView ivCheckBox;
    @BindView(R.id.stateButton)
    RoundTextView stateButton;

    /**
     * Empty until an upload finishes. createLive refuses to go on while it is empty, so a tap
     * during the upload is rejected.
     */
    private String coverUrl;
    private boolean isChecked;

    @Override
    public int getContentViewId() {
        return R.layout.activity_start_live;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        CurrentInfo info = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        // Pre-checked only when user info exists and its first-live status is false; with no info
        // the box starts unchecked.
        isChecked = info != null && !info.getFirstLiveStatus();
        ivCheckBox.setImageResource(isChecked ? R.mipmap.checkbox_check : R.mipmap.checkbox_uncheck);
    }

    @OnClick({R.id.ivCover, R.id.ivCheckBox, R.id.agreement, R.id.stateButton})
    @ClickLimit
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivCover:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .setLanguage(LanguageHelper.INSTANCE.getPictureLanguage())
                        .maxSelectNum(1)
                        .imageEngine(new GlideEngine())
                        .isEnableCrop(true)
                        .isCompress(true)
                        .forResult(REQUEST_COVER);
                break;
            case R.id.ivCheckBox:
                isChecked = !isChecked;
                ivCheckBox.setImageResource(isChecked ? R.mipmap.checkbox_check : R.mipmap.checkbox_uncheck);
                break;
            case R.id.agreement:
                ProtocolActivity.start(this, ProtocolEnum.LIVE_ANCHOR_ENTRY_AGREEMENT);
                break;
            case R.id.stateButton:
                createLive();
                break;
        }
    }

    private void createLive() {
        // The title is trimmed, so a title of only spaces counts as empty.
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(coverUrl)) {
            ToastUtil.showToast(getString(R.string.live_cover_is_empty));
            return;
        }
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(getString(R.string.live_title_is_empty));
            return;
        }
        if (!isChecked) {
            ToastUtil.showToast(getString(R.string.live_agree_first));
            return;
        }
        RetrofitManager.getRetrofitManager().getLiveService()
                .createLive(new CreateLiveReq(title, coverUrl))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // RESULT_OK tells the caller that the live was created.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        StartLiveActivity.this.onError(t);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the cover picker is handled; a cancel or any other request
        // code does nothing.
        if (requestCode != REQUEST_COVER || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
        if (localMedia == null || localMedia.isEmpty()) return;
        LocalMedia media = localMedia.get(0);
        // The cropped image is compressed, not the original; ignoreBy(100) leaves files under 100
        // KB uncompressed.
        Luban.with(this).load(media.getCutPath()).ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadCover(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(R.string.compression_failed);
                    }
                }).launch();
    }

    /**
     * Fetches fresh upload credentials. If that request fails, the upload still runs with the
     * Upload stored in UploadInstance.
     */
    private void uploadCover(File file) {
        RetrofitManager.getRetrofitManager().getCommonService()
                .ossSts()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Upload>() {
                    @Override
                    public void onNext(Upload upload) {
                        upload(upload, file);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        upload(UploadInstance.INSTANCE.getUpload(), file);
                    }
                });
    }

    private void upload(Upload upload, File file) {
        // The callback sets coverUrl and shows the uploaded image from its URL; returning null
        // serves as the Kotlin function's Unit result.
        OSSKt.uploadSingleFile(this, upload, file, url -> {
            coverUrl = url;
            Glide.with(this).load(url).into(ivCover);
            return null;
        });
    }
}
