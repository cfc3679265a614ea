/*
 * Lets the user publish a locally edited video with a description, up to three chosen tags and a
 * cover, once the agreement checkbox is ticked. initData reads the video's duration and size into
 * mRequest and starts a cover upload, whose URL is stored in mRequest when it finishes. Publishing
 * validates mRequest, uploads the video through TXUGCPublish, and in onPublishComplete sends
 * mRequest with the returned video URL to the short-video service. The flags isRequest and
 * isPublishPending are shared by the click handler, the cover upload callback and the publish
 * listener, so that a publish can wait for the cover and does not run twice at once.
 */
package com.veldavio.lanlinghui.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elvishew.xlog.XLog;
import com.google.android.flexbox.FlexboxLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublish;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;
import com.tencent.qcloud.ugckit.utils.PublishBitmapUtils;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.VideoFragment;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.login.NewAllTag;
import com.veldavio.lanlinghui.entry.login.ProtocolEnum;
import com.veldavio.lanlinghui.entry.publish.request.PublishVideoRequest;
import com.veldavio.lanlinghui.ext.OSSKt;
import com.veldavio.lanlinghui.ext.Upload;
import com.veldavio.lanlinghui.ext.UploadInstance;
import com.veldavio.lanlinghui.ui.my.setting.ProtocolActivity;
import com.veldavio.lanlinghui.ui.study.MultipleShortTagActivity;
import com.veldavio.lanlinghui.utils.FileUtil;
import com.veldavio.lanlinghui.utils.GlideUtils;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.veldavio.shortvideo.module.PublishVideoEvent;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundTextView;
import com.ui.setting.CurrentInfoSetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own upload listener: beginUpload registers this instance, and onPublishComplete
 * continues the publish chain.
 */
public class VideoPublishActivity extends BaseActivity implements TXUGCPublishTypeDef.ITXVideoPublishListener {

    @BindView(R.id.iv_video_cover)
    RoundedImageView ivVideoCover;
    @BindView(R.id.iv_video_publish_play)
    ImageView ivVideoPublishPlay;
    @BindView(R.id.et_video_des)
    EditText etVideoDes;
    @BindView(R.id.flexLayout)
    FlexboxLayout flexLayout;
    @BindView(R.id.stateButton)
    RoundTextView stateButton;
    @BindView(R.id.agreement)
    TextView agreement;

    @BindView(R.id.tvNum)
    TextView tvNum;

    @BindView(R.id.ivCheckBox)
    ImageView ivCheckBox;
    /**
     * Created on the first beginUpload and reused for later attempts.
     */
    private TXUGCPublish mVideoPublish = null;
    private String mVideoPath;
    /**
     * Upload signature read in initData; starting as an empty string keeps it non-null before
     * then.
     */
    private String mSignature = "";
    /**
     * Absolute path of the local cover, taken from the intent's coverpath or from a saved video
     * frame; used to upload the cover again when publish is tapped without a cover URL.
     */
    private String mLocalCover;

    /**
     * Filled in over several steps: duration and size in initData, cover URL after a cover upload,
     * description and tag ids in requestPublish, and video URL in onPublishComplete.
     */
    private PublishVideoRequest mRequest = new PublishVideoRequest();

    /**
     * True while a video upload or publish request runs; requestPublish returns early while it is
     * set, and the failure paths in beginUpload and onPublishComplete and both server callbacks
     * clear it.
     */
    private boolean isRequest;
    /**
     * Set when publish is tapped before a cover URL exists; the next finished cover upload clears
     * it and calls requestPublish.
     */
    private boolean isPublishPending;
    /**
     * Tags chosen for the video; onActivityResult replaces its contents wholesale and addTags
     * draws it.
     */
    private final List<NewAllTag.ChildrenBean> shortTagList = new ArrayList<>();
    /**
     * Agreement checkbox state; it starts ticked, so the first stateEnabled call enables the
     * publish button.
     */
    private boolean isChecked = true;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_publish;
    }

    /**
     * Keeps the publish button disabled until stateEnabled runs, then reads video metadata, starts
     * the cover upload and wires the description counter and the checkbox.
     */
    @Override
    public void initData() {
        ivCheckBox.setImageResource(isChecked ? R.mipmap.checkbox_check : R.mipmap.checkbox_uncheck);
        immersionBar.statusBarColor(R.color.colorWhite)
                .fitsSystemWindows(true)
                .init();
        stateButton.setEnabled(false);
        stateButton.setClickable(false);
        mVideoPath = getIntent().getStringExtra("key_video_editer_path");
        // Without a video path there is nothing to publish, so the screen closes before any
        // metadata is read.
        if (TextUtils.isEmpty(mVideoPath)) {
            finish();
            return;
        }
        //获取视频时长，文件大小
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(mVideoPath);
        // Duration metadata is in milliseconds, so integer division gives whole seconds: 15800 ms
        // becomes 15. A clip under one second yields 0, which requestPublish rejects.
        int duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        mRequest.setVideoDuration(duration);
        int size = 0;
        try {
            mediaMetadataRetriever.release();
            FileInputStream fis = new FileInputStream(mVideoPath);
            // The byte count from available() is divided by 1024 to give kilobytes, so 2,560,000
            // gives 2500; if the stream fails, size stays 0 and requestPublish rejects it.
            size = fis.available() / 1024;
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mRequest.setVideoSize(size);
        // Starting the cover upload here lets its URL be ready before the user taps publish.
        loadCover(getIntent().getStringExtra("coverpath"));
        mSignature = CurrentInfoSetting.INSTANCE.getDemandSig();

        etVideoDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                stateEnabled();
                // Shows the current length against 200, e.g. a 37-character description shows
                // 37/200.
                tvNum.setText(s.length() + "/" + 200);
            }
        });
        //是否勾选
        ivCheckBox.setOnClickListener(v -> {
            isChecked = !isChecked;
            ivCheckBox.setImageResource(isChecked ? R.mipmap.checkbox_check : R.mipmap.checkbox_uncheck);
            stateEnabled();
        });
        // Applies the initial ticked state, re-enabling the button disabled above.
        stateEnabled();
        tvNum.setText(0 + "/" + 200);
        // With no tags chosen yet this draws only the add item.
        addTags();
    }

    /**
     * Shows a cover and uploads it without publishing: the given path when there is one, otherwise
     * a frame taken from the video and saved to a file.
     */
    private void loadCover(String coverPath) {
        if (TextUtils.isEmpty(coverPath)) {//没有封面路径时取视频帧作封面
            ivVideoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(VideoPublishActivity.this)
                    .setDefaultRequestOptions(new RequestOptions()
                            .frame(1000000)
                            .centerCrop()
                            .error(R.mipmap.default_logo)
                            .placeholder(R.mipmap.default_logo)
                    )
                    .load(mVideoPath)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // The frame is expected back as a BitmapDrawable so its bitmap can be
                            // shown and saved.
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            ivVideoCover.setImageBitmap(bitmap);
                            // Saving the frame gives mLocalCover a file to upload now and again
                            // later; a null file leaves mLocalCover unset and skips the upload.
                            File file = PublishBitmapUtils.saveImage(VideoPublishActivity.this, bitmap);
                            if (file != null) {
                                mLocalCover = file.getAbsolutePath();
                                upLoadImage(file, false);
                            }
                        }
                    });
        } else {
            mLocalCover = coverPath;
            GlideUtils.setImageView(VideoPublishActivity.this, mLocalCover, ivVideoCover);
            upLoadImage(new File(mLocalCover), false);
        }
    }

    /**
     * Rebuilds the tag row from shortTagList: one chip with a delete icon per tag, then an add
     * item while fewer than three tags are chosen, so two tags give three children and three tags
     * give three chips only.
     */
    private void addTags() {
        flexLayout.removeAllViews();
        for (NewAllTag.ChildrenBean shortTag : shortTagList) {
            View v = getLayoutInflater().inflate(R.layout.layout_item_publish_video, flexLayout, false);
            TextView tvTag = v.findViewById(R.id.tvTag);
            ImageView imgDelete = v.findViewById(R.id.ivDelete);
            tvTag.setText(shortTag.getCategoryName());
            flexLayout.addView(v);
            // The tag object travels on the delete icon so deleteTag knows which one to remove.
            imgDelete.setTag(shortTag);
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteTag(view);
                }
            });
        }
        if (shortTagList.size() < 3) {
            View v = getLayoutInflater().inflate(R.layout.layout_add_label_item, flexLayout, false);
            TextView tvTag = v.findViewById(R.id.tvTag);
            flexLayout.addView(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ids of the current tags are handed to the picker so it starts from the
                    // existing selection.
                    List<Integer> selectedTag = new ArrayList<>();
                    for (NewAllTag.ChildrenBean bean : shortTagList) {
                        selectedTag.add(bean.getCategoryId());
                    }
                    MultipleShortTagActivity.start(VideoPublishActivity.this, selectedTag);
                }
            });
        }
    }

    /**
     * Removes the tag stored on the clicked delete icon only after the user confirms; cancelling
     * just closes the dialog.
     */
    private void deleteTag(View view) {
        Object t = view.getTag();
        if (t instanceof NewAllTag.ChildrenBean) {
            NewAllTag.ChildrenBean bean = (NewAllTag.ChildrenBean) t;
            ChooseDialog mSubscribeDialog = new ChooseDialog(this, getString(R.string.remove_tag) + bean.getCategoryName() + getString(R.string.is_that_right), getString(R.string.cancel), getString(R.string.determine));
            BasePopupView popupView = new XPopup.Builder(this).hasShadowBg(true).asCustom(mSubscribeDialog).show();
            mSubscribeDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
                @Override
                public void onCancel(View v) {
                    popupView.dismiss();
                }

                @Override
                public void onDefine(View v) {
                    popupView.dismiss();
                    Object t = view.getTag();
                    if (t instanceof NewAllTag.ChildrenBean) {
                        NewAllTag.ChildrenBean bean = (NewAllTag.ChildrenBean) t;
                        // The object on the view is the same instance held in the list, so remove
                        // finds it; addTags then redraws the row, bringing back the add item when
                        // the count drops below three.
                        shortTagList.remove(bean);
                    }
                    addTags();
                }
            });
        }
    }

    /**
     * The publish button follows the agreement checkbox: ticked enables it and unticked disables
     * it.
     */
    private void stateEnabled() {
        String videoDes = etVideoDes.getText().toString();
        if (isChecked) {
            stateButton.setEnabled(true);
            stateButton.setClickable(true);
        } else {
            stateButton.setEnabled(false);
            stateButton.setClickable(false);
        }
    }

    /**
     * Handles taps on the agreement text, the play icon and the publish button.
     */
    @OnClick({R.id.iv_video_publish_play, R.id.stateButton, R.id.agreement})
    @ClickLimit
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agreement:
                ProtocolActivity.start(this, ProtocolEnum.BLUE_COLLAR_CONTENT_RELEASE_SPECIFICATIONS);
                break;
            case R.id.iv_video_publish_play:
                // Plays the local video in a dialog fragment before it is published.
                VideoFragment fragment = VideoFragment.Companion.newInstance(mVideoPath);
                fragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.stateButton:
                // If the cover URL is not back yet, the local cover is uploaded again with isSend
                // set, and requestPublish runs once a cover upload finishes.
                if (TextUtils.isEmpty(mRequest.getCoverUrl())) {
                    if (!TextUtils.isEmpty(mLocalCover)) {
                        isPublishPending = true;
                        upLoadImage(new File(mLocalCover), true);
                    } else {
                        // With neither a cover URL nor a local cover file there is nothing to
                        // upload, so the user is only told.
                        ToastUtil.showToast(getString(R.string.video_cover_is_empty));
                    }
                } else {
                    requestPublish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the cover URL, duration and size, joins the tag ids, and starts the video upload; it
     * returns without uploading when a check fails or an upload is already running.
     */
    private void requestPublish() {
        String videoDes = etVideoDes.getText().toString().trim();
        mRequest.setDescription(videoDes);
        if (TextUtils.isEmpty(mRequest.getCoverUrl())) {
            ToastUtil.showToast(getString(R.string.video_cover_is_empty));
            // A missing cover URL restarts the cover load from the intent; that upload does not
            // publish, so the user has to tap again.
            loadCover(getIntent().getStringExtra("coverpath"));
            return;
        }
        if (mRequest.getVideoDuration() <= 0) {
            ToastUtil.showToast(getString(R.string.video_duration_not_set));
            return;

        }
        if (mRequest.getVideoSize() <= 0) {
            ToastUtil.showToast(getString(R.string.video_size_not_set));
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Ids are joined with commas and no trailing separator, so ids 4, 9 and 12 give "4,9,12",
        // and no tags give an empty string.
        List<NewAllTag.ChildrenBean> temp = new ArrayList<>(shortTagList);
        for (int i = 0; i < temp.size(); i++) {
            stringBuilder.append(temp.get(i).getCategoryId());
            if (i != temp.size() - 1) {
                stringBuilder.append(",");
            }
        }
        mRequest.setVideoTagIds(stringBuilder.toString());
        // This guard comes after the fields are written, so a tap during an upload still changes
        // the description and tags that onPublishComplete later sends.
        if (isRequest) {
            return;
        }
        // The flag and the disabled button together block a second publish until a callback resets
        // them.
        isRequest = true;
        stateButton.setEnabled(false);
        stateButton.setClickable(false);
        showLoading(getString(R.string.publishing), false);
        beginUpload(mVideoPath);
    }

    /**
     * 开始上传
     *
     * @param path 本地视频路径
     */
    private void beginUpload(String path) {
        // The publisher holds the application context rather than the activity, and this activity
        // is set as its listener once.
        if (mVideoPublish == null) {
            mVideoPublish = new TXUGCPublish(this.getApplicationContext(), "independence_android");
            mVideoPublish.setListener(this);
        }
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = mSignature;  // 上传签名
        param.videoPath = path; // 本地视频路径
        int result = mVideoPublish.publishVideo(param);
        // A non-zero result means the upload did not start, so the publish state is reset.
        if (result != 0) {
            XLog.e("beginUpload " + result);
            isRequest = false;
            stateButton.setEnabled(true);
            stateButton.setClickable(true);
            hideLoading();
        }
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        XLog.d("上传字节数：" + uploadBytes + "   " + "总字节数：" + totalBytes);
    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        if (result.retCode == 0) {
            String videoId = result.videoURL;
            mRequest.setVideoUrl(videoId);
            RetrofitManager.getRetrofitManager().getShortVideoService().publishVideo(mRequest)
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<Object>() {
                        @Override
                        public void onNext(Object object) {
                            isRequest = false;
                            stateButton.setEnabled(true);
                            stateButton.setClickable(true);
                            hideLoading();
                            ToastUtil.showLongToast(getString(R.string.successfully_published2));
                            EventBus.getDefault().post(new PublishVideoEvent());
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            isRequest = false;
                            stateButton.setEnabled(true);
                            stateButton.setClickable(true);
                            hideLoading();
                            // Beyond the subscriber's own error handling, the activity's onError
                            // is also given the throwable.
                            VideoPublishActivity.this.onError(throwable);
                        }
                    });
        } else {
            isRequest = false;
            stateButton.setEnabled(true);
            stateButton.setClickable(true);
            ToastUtil.showToast(result.retCode + " Msg:" + result.descMsg);
            hideLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            List<NewAllTag.ChildrenBean> selectedTag = (List<NewAllTag.ChildrenBean>) data.getSerializableExtra("short_result_tag_id");
            shortTagList.clear();
            shortTagList.addAll(selectedTag);
            addTags();
        }
    }

    /**
     * 封面上传
     *
     * @param isSend 上传后是否发布
     * @param file   文件
     */
    private void upLoadImage(File file, boolean isSend) {
        // Fetches temporary storage credentials first; if that request fails, the cached
        // credentials from UploadInstance are used, so the upload is still attempted.
        RetrofitManager.getRetrofitManager()
                .getCommonService()
                .ossSts()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Upload>() {
                    @Override
                    public void onNext(Upload upload) {
                        upLoadVideo(upload, file, isSend);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        upLoadVideo(UploadInstance.INSTANCE.getUpload(), file, isSend);
                    }
                });
    }

    /**
     * Uploads the given file with the credentials; its callback stores the returned value as the
     * cover URL and may complete a waiting publish.
     */
    private void upLoadVideo(Upload upload, File file, boolean isSend) {
        OSSKt.uploadSingleFile(this, upload, file, file1 -> {
            mRequest.setCoverUrl(file1);
            // After upload the file's path is passed to FileUtil.delAllFile.
            FileUtil.delAllFile(file.getAbsolutePath());
            // Finishes a publish tap that came before any cover URL existed; clearing the flag
            // first makes it run once.
            if (isPublishPending) {
                isPublishPending = false;
                requestPublish();
            }
            // The callback is a Kotlin function type, so the Java lambda has to return null.
            return null;
        });
    }
}
