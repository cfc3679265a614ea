/*
 * Gathers a video, a cover image, a category, a title and a description for a creator application,
 * then submits them as one request. Returning pickers feed onActivityResult: code 55 takes a video
 * and makes a frame thumbnail the cover, 188 replaces the cover with a compressed gallery image,
 * and 102 sets the category. The submit button is enabled only while title, description and the
 * agreement checkbox are all filled. On submit, publishLearnVideo validates, uploadVideoByTencent
 * starts the video upload, onPublishComplete fetches ossSts credentials, upLoadCover uploads the
 * cover and requestApi posts the request. mRequest gathers fields across all these steps, so each
 * later step relies on the earlier ones having filled it.
 */
package com.veldavio.lanlinghui.ui.study;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.elvishew.xlog.XLog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublish;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;
import com.tencent.qcloud.ugckit.utils.PublishBitmapUtils;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.login.NewAllTag;
import com.veldavio.lanlinghui.entry.login.ProtocolEnum;
import com.veldavio.lanlinghui.entry.study.request.ComposerApplyRequest;
import com.veldavio.lanlinghui.ext.OSSKt;
import com.veldavio.lanlinghui.ext.Upload;
import com.veldavio.lanlinghui.ui.my.setting.ProtocolActivity;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.shortvideo.module.record.view.ChooseVideoActivity;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.GlideEngine;
import com.ui.LanguageHelper;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundFrameLayout;
import com.ui.setting.CurrentInfoSetting;
import com.ui.state.StateButton;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements the publish listener so that the video uploader reports back through
 * onPublishProgress and onPublishComplete on this activity.
 */
public class SeniorCreatorVideoActivity extends BaseActivity implements TXUGCPublishTypeDef.ITXVideoPublishListener {

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.uploadShow)
    LinearLayout uploadShow;
    @BindView(R.id.coverShow)
    ImageView coverShow;
    @BindView(R.id.roundLinearLayout)
    RoundFrameLayout roundLinearLayout;
    @BindView(R.id.stateButton)
    StateButton stateButton;
    @BindView(R.id.smoothCheckBox)
    SmoothCheckBox smoothCheckBox;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.tvSelectIndustry)
    TextView tvSelectIndustry;
    @BindView(R.id.selectIndustryLayout)
    LinearLayout selectIndustryLayout;
    @BindView(R.id.cover)
    TextView cover;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.guideline6)
    Guideline guideline6;
    @BindView(R.id.coverLayout)
    ConstraintLayout coverLayout;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.etDetail)
    EditText etDetail;

    /**
     * Passed to startActivityForResult in start, so the calling activity can match this screen's
     * result, which is RESULT_OK after a successful submission.
     */
    public static final int SENIOR_CREATOR_VIDEO_REQUEST = 130;
    private static final int UPLOAD_VIDEO = 0;
    private static final int UPLOAD_COVER = 1;

    /**
     * Created lazily on the first upload attempt and reused for any retry, so the listener is
     * registered only once.
     */
    private TXUGCPublish mVideoPublish = null;
    private String mLocalVideoUrl;
    private long mVideoDuration;
    /**
     * Starts as the thumbnail path taken from the chosen video and is replaced by the compressed
     * path of a gallery-picked image; whichever was set last is the file uploaded as the cover.
     */
    private String mLocalCoverUrl;
    /**
     * Shared request object that category, duration, size, title, description, video URL and cover
     * URL are written into step by step before requestApi sends it.
     */
    private ComposerApplyRequest mRequest= new ComposerApplyRequest();

    public static void start(Activity mActivity) {
        Intent intent = new Intent(mActivity, SeniorCreatorVideoActivity.class);
        mActivity.startActivityForResult(intent, SENIOR_CREATOR_VIDEO_REQUEST);
    }

    @Override
    public void initData() {

        // The button starts disabled and only checkInput enables it, so nothing can be submitted
        // before the form has been typed into or checked.
        stateButton.setEnabled(false);
        // All three listeners re-run the same checkInput, so the button state follows whichever of
        // the three inputs changed last.
        smoothCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                checkInput();
            }
        });
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        });

        etDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        });

    }

    /**
     * Enables the submit button only when the trimmed title and description are non-empty and the
     * agreement is checked; a title of "   " trims to length 0 and keeps it disabled. Video, cover
     * and category are not checked here; publishLearnVideo checks them on click.
     */
    private void checkInput() {
        String title = etTitle.getText().toString().trim();
        if (title.length() <= 0) {
            stateButton.setEnabled(false);
            return;
        }

        String about = etDetail.getText().toString().trim();
        if (about.length() <= 0) {
            stateButton.setEnabled(false);
            return;
        }

        boolean checked = smoothCheckBox.isChecked();
        if (!checked) {
            stateButton.setEnabled(false);
            return;
        }

        stateButton.setEnabled(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields annotated with @BindView stay null until this bind runs, so code that touches
        // them, such as initData, depends on it having run first.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results returned with RESULT_OK are handled; a cancelled picker leaves the current
        // video, cover and category unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 55) {
                if (data != null) {
                    // The map step pulls a frame out of the chosen file and saves it as an image,
                    // and the subscriber then copies paths and sizes into the fields and the
                    // request; RxSchedulers.executeFlow applies this activity's scheduling between
                    // the two steps.
                    Flowable.just((TCVideoFileInfo) data.getParcelableExtra("key_tc_video_file_info"))
                            .map(new Function<TCVideoFileInfo, TCVideoFileInfo>() {
                                @Override
                                public TCVideoFileInfo apply(TCVideoFileInfo fileInfo) throws Exception {
                                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                                    try {
                                        media.setDataSource(fileInfo.getFilePath());
                                        //获取第一帧图像的bitmap对象
                                        Bitmap bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                        fileInfo.setBitmap(bitmap);
                                        File file = PublishBitmapUtils.saveImage(SeniorCreatorVideoActivity.this, bitmap);
                                        // If the frame could not be saved, the thumb path stays
                                        // unset, the cover path becomes empty, and
                                        // publishLearnVideo later refuses to submit.
                                        if (file != null) {
                                            fileInfo.setThumbPath(file.getAbsolutePath());
                                        }
                                        return fileInfo;
                                    } finally {
                                        // Released in finally so the retriever is freed even when
                                        // setDataSource or frame extraction throws.
                                        media.release();
                                    }
                                }
                            })
                            .compose(RxSchedulers.<TCVideoFileInfo>executeFlow(SeniorCreatorVideoActivity.this))
                            .subscribe(new Consumer<TCVideoFileInfo>() {
                                @Override
                                public void accept(TCVideoFileInfo fileInfo) throws Exception {
                                    //显示缩率图
                                    mLocalVideoUrl = fileInfo.getFilePath();
                                    mLocalCoverUrl = fileInfo.getThumbPath();
                                    long duration = fileInfo.getVideoDuration();
                                    long videoSize = fileInfo.getVideoSize();
                                    Glide.with(SeniorCreatorVideoActivity.this).load(mLocalCoverUrl).dontAnimate().into(coverShow);
                                    Glide.with(SeniorCreatorVideoActivity.this).load(mLocalCoverUrl).into(ivCover);
                                    coverShow.setVisibility(View.VISIBLE);
                                    uploadShow.setVisibility(View.GONE);
                                    // Integer division drops the remainder, so 15500 is stored as
                                    // 15 and any value below 1000 becomes 0, which
                                    // publishLearnVideo rejects as an unset duration.
                                    mRequest.setVideoDuration(duration /1000);
                                    mRequest.setVideoSize(videoSize);

                                }
                            });
                }
            } else if (requestCode == 102) {
                // The chosen tag supplies both the id sent in the request and the name shown on
                // screen.
                NewAllTag.ChildrenBean children = data.getParcelableExtra("short_result_tag_id");
                mRequest.setCategoryId(children.getCategoryId());
                tvSelectIndustry.setText(children.getCategoryName());
            } else if (requestCode == 188) {
                //重新compression
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // maxSelectNum(1) in the picker means this loop normally sees a single item.
                for(LocalMedia item : result) {
                    //只压缩100KB以上的图片
                    Luban.with(this).load(item.getCutPath()).ignoreBy(100).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            if (file != null) {
                                item.setCompressPath(file.getAbsolutePath());
                                successively(item);
                            } else {
                                showToast(R.string.compression_failed);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast(R.string.compression_failed);
                        }
                    }).launch();
                }
            }
        }

    }

    /**
     * Overrides the frame thumbnail as the cover; picking a video again afterwards resets the
     * cover to that video's thumbnail.
     */
    private void successively(LocalMedia item) {
        mLocalCoverUrl = item.getCompressPath();
        Glide.with(this).load(mLocalCoverUrl).into(ivCover);
    }

    @ClickLimit
    @OnClick({R.id.agreement, R.id.roundLinearLayout, R.id.stateButton, R.id.ivCover, R.id.selectIndustryLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agreement:
                ProtocolActivity.start(SeniorCreatorVideoActivity.this, ProtocolEnum.COMPOSER_PROTOCOL);
                break;
            case R.id.roundLinearLayout:
                // Storage permission must be granted before the video chooser opens; if any
                // permission is denied the click does nothing.
                PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                if (allGranted) {
                                    ChooseVideoActivity.start(SeniorCreatorVideoActivity.this);
                                }
                            }
                        });

                break;
            case R.id.stateButton:
                publishLearnVideo();
                break;
            case R.id.ivCover:
                // forResult(188) matches the 188 branch in onActivityResult, where the cropped
                // image is compressed and becomes the cover.
                PictureSelector.create(SeniorCreatorVideoActivity.this)
                        .openGallery(PictureMimeType.ofImage()).setLanguage(LanguageHelper.INSTANCE.getPictureLanguage()).maxSelectNum(1).imageEngine(new GlideEngine()).isEnableCrop(true).isCompress(true).forResult(188);
                break;
            case R.id.selectIndustryLayout:
                ShortTagActivity2.start(this);
                break;

            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: category id above 0, duration
     * above 0, size above 0, non-empty title, non-empty description, then both local video and
     * cover paths present. Title and description are written into mRequest as they pass.
     */
    private void publishLearnVideo() {
        String title = etTitle.getText().toString().trim();
        String detail = etDetail.getText().toString().trim();
        if (mRequest.getCategoryId() <= 0) {
            ToastUtil.showToast(getString(R.string.please_select_a_label));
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
        if (title.length() <= 0) {
            ToastUtil.showToast(getString(R.string.please_enter_the_title_profile));
            return;
        }
        mRequest.setVideoTitle(title);
        // An empty description returns without a toast; checkInput keeps the button disabled in
        // that state, so this is normally not reached.
        if (detail.length() <= 0) {
            return;
        }
        mRequest.setVideoAbout(detail);
        if (TextUtils.isEmpty(mLocalVideoUrl) || TextUtils.isEmpty(mLocalCoverUrl)) {
            ToastUtil.showToast(getString(R.string.please_enter_a_description_of_the_creation));
            return;
        }

        // From here on every failure path must call hideLoading, because the dialog stays up until
        // the chain finishes or fails.
        showLoading(getString(R.string.publishing));
        uploadVideoByTencent();
    }

    private void uploadVideoByTencent() {
        if (mVideoPublish == null) {
            mVideoPublish = new TXUGCPublish(getApplicationContext(), "independence_android");
            mVideoPublish.setListener(this);
        }
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        // The upload is authorised by a signature kept in CurrentInfoSetting rather than by
        // anything in the request.
        param.signature = CurrentInfoSetting.INSTANCE.getDemandSig();
        param.videoPath = mLocalVideoUrl;
        // A nonzero return code means the upload did not start; otherwise the outcome is delivered
        // through onPublishComplete.
        int result = mVideoPublish.publishVideo(param);
        XLog.d("腾讯视频上传CODE值返回：" + result);
        // On failure, the button is re-enabled and the loading dialog cleared so the user can tap
        // submit again; the numeric code is shown as the message.
        if (result != 0) {
            stateButton.setEnabled(true);
            ToastUtil.showToast(String.valueOf(result));
            hideLoading();
        }
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        // retCode 0 means the video is stored; its returned URL goes into the request and the
        // chain moves on to fetching credentials for the cover upload.
        if (result.retCode == 0) {
            String url = result.videoURL;
            mRequest.setVideoUrl(url);

            RetrofitManager.getRetrofitManager().getCommonService()
                    .ossSts()
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<Upload>() {
                        @Override
                        public void onNext(Upload upload) {
                            upLoadCover(upload);
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Failing to fetch credentials ends the chain; the video already
                            // uploaded is not sent with any request.
                            super.onError(t);
                            stateButton.setEnabled(true);
                            ToastUtil.showToast(String.valueOf(t.getMessage()));
                            hideLoading();
                        }
                    });
        } else {
            stateButton.setEnabled(true);
            ToastUtil.showToast(result.retCode + " Msg:" + result.descMsg);
            hideLoading();
        }
    }

    /**
     * The cover path is read once here, so a cover picked while the upload is running does not
     * change which file this call uploads.
     */
    private void upLoadCover(Upload upload) {
        String localCoverUrl = mLocalCoverUrl;
        OSSKt.uploadSingleFile(this, upload, new File(localCoverUrl), (cover) -> {
            // Only after the cover URL is set is the request posted, so requestApi always sees
            // both the video and the cover URL filled in.
            mRequest.setCoverUrl(cover);
            requestApi();
            return null;
        }, (error) -> {
            // A failed cover upload clears the loading dialog without sending the request.
            XLog.e(error);
            hideLoading();
            return null;
        });
    }

    /**
     * Posts the completed mRequest; on success it sets RESULT_OK and finishes, which the caller
     * that used SENIOR_CREATOR_VIDEO_REQUEST receives.
     */
    private void requestApi() {
        RetrofitManager.getRetrofitManager().getStudyService().composerApply(mRequest)
                .compose(RxSchedulers.handleResult(SeniorCreatorVideoActivity.this))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object resultBean) throws Exception {
                        hideLoading();
                        ToastUtil.showToast(getString(R.string.submitted_successfully));
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        hideLoading();
                        onError(e);
                    }
                });
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; this screen talks to its services directly.
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_study_senior_creator_video;
    }
}
