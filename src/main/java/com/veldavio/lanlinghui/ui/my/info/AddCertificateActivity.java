/*
 * Form screen for adding a certificate: the user types a name and a number, picks a level from a
 * list fetched from the server, and picks one image that is uploaded before sending. Two fields
 * carry the state: level, set by the level dialog, and pictureUrl, set once an upload finishes.
 * submit refuses to send until both of them and both texts are non-empty. The picture goes through
 * the gallery result, a request for upload credentials, the upload, and then a Glide preview. On
 * success the screen sets RESULT_OK and finishes, which is what the caller checks against
 * REQUEST_ADD.
 */
package com.veldavio.lanlinghui.ui.my.info;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import com.veldavio.lanlinghui.entry.my.CertificationLevelBean;
import com.veldavio.lanlinghui.entry.my.request.CertificateRequest;
import com.veldavio.lanlinghui.ext.OSSKt;
import com.veldavio.lanlinghui.ext.Upload;
import com.veldavio.lanlinghui.ext.UploadInstance;

import java.io.File;
import java.util.List;

/**
 * 上传证书: a new professional certificate (name, a level from the server's list, number and a
 * picture uploaded to the object store) sent for review; the caller reloads its list on RESULT_OK.
 */
public class AddCertificateActivity extends BaseActivity {
    /**
     * Request code the caller must match in onActivityResult to reload after a successful add.
     */
    public static final int REQUEST_ADD = 90;
    /**
     * Request code for the gallery picker. onActivityResult ignores any other code.
     */
    private static final int REQUEST_PICTURE = 188;

    private EditText etName;
    private EditText etNumber;
    private TextView tvLevel;
    private ImageView ivPicture;
    /**
     * Name of the chosen level, null until the dialog is used. submit checks this field, not
     * tvLevel's text.
     */
    private String level;
    /**
     * URL returned by the upload, null until an upload completes. A submit made while an upload is
     * still running is therefore refused.
     */
    private String pictureUrl;

    /**
     * Started for result so the calling activity can tell whether a certificate was sent.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AddCertificateActivity.class), REQUEST_ADD);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_add_certificate;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        etName = findViewById(R.id.etName);
        etNumber = findViewById(R.id.etNumber);
        tvLevel = findViewById(R.id.tvLevel);
        ivPicture = findViewById(R.id.ivPicture);
        tvLevel.setOnClickListener(v -> chooseLevel());
        // The gallery is limited to images, one pick and compressed output. The compressed file's
        // path is what onActivityResult uploads.
        findViewById(R.id.tvPicture).setOnClickListener(v -> PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .setLanguage(LanguageHelper.INSTANCE.getPictureLanguage())
                .maxSelectNum(1)
                .imageEngine(new GlideEngine())
                .isCompress(true)
                .forResult(REQUEST_PICTURE));
        findViewById(R.id.tvSubmit).setOnClickListener(v -> submit());
    }

    /**
     * Fetches the level list again on every tap and shows the names in a dialog. An empty list
     * gives a dialog with no items.
     */
    private void chooseLevel() {
        RetrofitManager.getRetrofitManager().getMyService().getCertificateLevel()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<CertificationLevelBean>>() {
                    @Override
                    public void onNext(List<CertificationLevelBean> levels) {
                        String[] names = new String[levels.size()];
                        // Dialog items are the level names in server order, so which indexes names
                        // directly. For example, picking the second row sets level to the name
                        // from levels.get(1).
                        for (int i = 0; i < names.length; i++) names[i] = levels.get(i).getLevelName();
                        new AlertDialog.Builder(AddCertificateActivity.this)
                                .setTitle(R.string.choose_a_level)
                                .setItems(names, (d, which) -> {
                                    level = names[which];
                                    tvLevel.setText(level);
                                })
                                .show();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Besides the subscriber's own error handling, the activity's onError is
                        // also called. Every request in these screens follows this same pattern.
                        AddCertificateActivity.this.onError(t);
                    }
                });
    }

    private void submit() {
        // Both texts are trimmed, so input made only of spaces counts as empty.
        String name = etName.getText().toString().trim();
        String number = etNumber.getText().toString().trim();
        // Any of the four missing values shows the same prompt, which does not say which one is
        // missing.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(level) || TextUtils.isEmpty(number) || TextUtils.isEmpty(pictureUrl)) {
            ToastUtil.showToast(getString(R.string.please_complete_the_certificate));
            return;
        }
        // The request arguments go in the order name, picture URL, level, number.
        RetrofitManager.getRetrofitManager().getMyService()
                .certificate(new CertificateRequest(name, pictureUrl, level, number))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtil.showToast(getString(R.string.submitted_successfully));
                        // RESULT_OK is set only on server success. Backing out leaves the default
                        // cancelled result, so the caller does not reload.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        AddCertificateActivity.this.onError(t);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK) return;
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
        // An empty pick returns early and leaves any earlier pictureUrl unchanged.
        if (picked == null || picked.isEmpty()) return;
        // Uses the compressed copy's path, which the picker produces because isCompress(true) was
        // set.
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

    /**
     * The callback stores the URL and shows the image. It returns null because the callback type
     * expects a return value.
     */
    private void upload(Upload upload, File file) {
        OSSKt.uploadSingleFile(this, upload, file, url -> {
            // A later upload replaces the earlier URL, so only the latest picture is submitted.
            pictureUrl = url;
            Glide.with(this).load(url).into(ivPicture);
            return null;
        });
    }
}
