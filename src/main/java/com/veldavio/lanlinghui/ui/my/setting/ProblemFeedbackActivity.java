/*
 * Collects a problem description, an optional picture and contact text, and submits them as one
 * Feedback. Picking a picture opens the gallery for a single compressed image. On return, upload
 * credentials are fetched and the file is uploaded; the resulting URL is stored in pictureUrl and
 * shown. Submit reads pictureUrl at the moment of the tap, so a picture still uploading is not
 * included. Success shows a toast and closes the screen.
 */
package com.veldavio.lanlinghui.ui.my.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ui.BaseActivity;
import com.ui.GlideEngine;
import com.ui.LanguageHelper;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.my.request.Feedback;
import com.veldavio.lanlinghui.ext.OSSKt;
import com.veldavio.lanlinghui.ext.Upload;
import com.veldavio.lanlinghui.ext.UploadInstance;

import java.io.File;
import java.util.List;

/**
 * 问题反馈: describe a problem, add a picture (uploaded to the object store) and how to be reached;
 * an empty description is not sent.
 */
public class ProblemFeedbackActivity extends BaseActivity {
    /**
     * Request code that ties the gallery's result to onActivityResult.
     */
    private static final int REQUEST_PICTURE = 188;

    /**
     * Stays null until an upload finishes; a later pick replaces it.
     */
    private String pictureUrl;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ProblemFeedbackActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_problem_feedback;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        EditText etContent = findViewById(R.id.etContent);
        EditText etContact = findViewById(R.id.etContact);
        // maxSelectNum(1) limits the pick to one image, and isCompress(true) is what
        // onActivityResult relies on when it reads getCompressPath.
        findViewById(R.id.tvPicture).setOnClickListener(v -> PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .setLanguage(LanguageHelper.INSTANCE.getPictureLanguage())
                .maxSelectNum(1)
                .imageEngine(new GlideEngine())
                .isCompress(true)
                .forResult(REQUEST_PICTURE));
        findViewById(R.id.tvSubmit).setOnClickListener(v -> {
            // Trimmed, so a description made only of spaces counts as empty and is stopped below.
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(getString(R.string.please_describe_the_problem));
                return;
            }
            // The contact is trimmed and may be empty; pictureUrl is null when no upload has
            // finished.
            RetrofitManager.getRetrofitManager().getMyService()
                    .feedback(new Feedback(content, pictureUrl, etContact.getText().toString().trim()))
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtil.showToast(getString(R.string.submitted_successfully));
                            finish();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            ProblemFeedbackActivity.this.onError(t);
                        }
                    });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and a cancelled pick.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK) return;
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
        if (picked == null || picked.isEmpty()) return;
        // Only the first pick is used; the selection is capped at one anyway.
        File file = new File(picked.get(0).getCompressPath());
        // As the other screens: with no fresh credentials the upload goes ahead with the kept ones.
        RetrofitManager.getRetrofitManager().getCommonService().ossSts()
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
        // uploadSingleFile calls back with the uploaded file's URL; the lambda returns null to
        // satisfy the callback's return type.
        OSSKt.uploadSingleFile(this, upload, file, url -> {
            pictureUrl = url;
            // Shows the uploaded image from its URL, so the user sees the picture that will be
            // sent.
            Glide.with(this).load(url).into((ImageView) findViewById(R.id.ivPicture));
            return null;
        });
    }
}
