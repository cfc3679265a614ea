/*
 * Collects a learning video, its cover image, a title, a description, a category and
 * source/reprint choices, then publishes them in a chain of uploads. The video arrives as a result
 * carrying a TCVideoFileInfo, and a frame taken from it becomes the default cover; a gallery image
 * compressed with Luban can replace that cover. Category results come back the same way.
 * checkInput runs after every change and enables the publish button only when all required inputs
 * are present. Publishing validates again, uploads the video with TXUGCPublish, fetches OSS
 * credentials, uploads the cover, and then posts the shared mRequest, which each step fills in.
 * Each failure along that chain hides the loading dialog and re-enables the button.
 */
package com.veldavio.lanlinghui.ui.publish;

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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.elvishew.xlog.XLog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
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
import com.veldavio.lanlinghui.entry.publish.request.PublishLearnVideoRequest;
import com.veldavio.lanlinghui.ext.OSSKt;
import com.veldavio.lanlinghui.ext.Upload;
import com.veldavio.lanlinghui.ui.my.setting.ProtocolActivity;
import com.veldavio.lanlinghui.ui.study.MajorActivity;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.shortvideo.module.record.view.ChooseVideoActivity;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.GlideEngine;
import com.ui.LanguageHelper;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundFrameLayout;
import com.ui.roundview.RoundTextView;
import com.ui.setting.CurrentInfoSetting;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * description ： 学习视频发布
 */
public class LearnVideoPublishActivity extends BaseActivity implements TXUGCPublishTypeDef.ITXVideoPublishListener {

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.tvTitleLimit)
    TextView tvTitleLimit;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etDetail)
    EditText etDetail;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.selectIndustryLayout)
    LinearLayout selectIndustryLayout;
    @BindView(R.id.tvSelectIndustry)
    TextView tvSelectIndustry;
    @BindView(R.id.prohibitLayout)
    LinearLayout prohibitLayout;
    @BindView(R.id.stateButton)
    RoundTextView stateButton;
    @BindView(R.id.tvNum1)
    TextView tvNum1;
    @BindView(R.id.etSource)
    EditText etSource;
    @BindView(R.id.iv_video_publish_play)
    ImageView ivVideoPublishPlay;
    @BindView(R.id.prohibitLineView)
    View prohibitLineView;
    @BindView(R.id.scbReprint)
    ImageView scbReprint;
    @BindView(R.id.scbOriginal)
    ImageView scbOriginal;
    @BindView(R.id.sourceLayout)
    LinearLayout sourceLayout;
    @BindView(R.id.scbProhibit)
    ImageView scbProhibit;
    @BindView(R.id.coverShow)
    RoundedImageView coverShow;
    @BindView(R.id.uploadShow)
    LinearLayout uploadShow;
    @BindView(R.id.smoothCheckBox)
    ImageView smoothCheckBox;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.roundLinearLayout)
    RoundFrameLayout roundLinearLayout;
    @BindView(R.id.coverLayout)
    ConstraintLayout coverLayout;
    @BindView(R.id.tv_reprint_authority)
    TextView tv_reprint_authority;
    @BindView(R.id.tv_select_industry)
    TextView tv_select_industry;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.cover)
    TextView cover;

    /**
     * Intent extra key for the preset category; when it is absent, initData stores -1, and both
     * checkInput and publishLearnVideo treat any id <= 0 as no category chosen.
     */
    private static final String CATEGORY_VIDEO_PUBLISH_CATEGORY_ID = "category_video_publish_category_id";

    private static final int UPLOAD_VIDEO = 0;
    private static final int UPLOAD_COVER = 1;

    /**
     * 预设置的标签
     */
    private NewAllTag.ChildrenBean mShortTag;

    /**
     * 腾讯云
     */
    private TXUGCPublish mVideoPublish = null;

    /**
     * 是否勾选转载
     */
    private boolean isCheckReprint;
    /**
     * 是否勾选为原创
     */
    private boolean isCheckOriginal = true;
    /**
     * 是否勾选禁止转载
     */
    private boolean isCheckProhibit = true;
    /**
     * 复选框
     */
    private boolean isChecked = true;

    /**
     * Local cover path. It is first set to the frame saved from the chosen video and is later
     * replaced by a compressed gallery image if one is picked. While it is empty, the publish
     * button stays disabled and publishing stops with a toast.
     */
    private String mLocalCoverUrl;
    /**
     * Local video path. checkInput requires it, the Tencent upload sends it as videoPath, and the
     * preview dialog plays it.
     */
    private String mLocalVideoUrl;
    /**
     * Duration as TCVideoFileInfo reports it. onActivityResult divides it by 1000 before it goes
     * into mRequest, so 45000 becomes 45.
     */
    private long mVideoDuration;

    /**
     * One request object shared by every step. UI events and upload callbacks set its fields, and
     * requestApi sends it unchanged. Because it is reused, a second publish attempt keeps values
     * set earlier, such as videoUrl.
     */
    private final PublishLearnVideoRequest mRequest = new PublishLearnVideoRequest();

    /**
     * Opens the screen with a preset category; an id <= 0 still blocks publishing until a category
     * result arrives.
     */
    public static void start(Activity activity, int categoryId) {
        Intent intent = new Intent(activity, LearnVideoPublishActivity.class);
        intent.putExtra(CATEGORY_VIDEO_PUBLISH_CATEGORY_ID, categoryId);
        activity.startActivity(intent);
    }

    /**
     * Opens without a category, so initData stores -1 and the user must pick one before the button
     * enables.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LearnVideoPublishActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler; every view access in this class
        // depends on it.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tv_select_industry.setSelected(true);
        cover.setSelected(true);
        tv_title.setSelected(true);
        tip.setSelected(true);
        tv.setSelected(true);
        tv_reprint_authority.setSelected(true);
        // A missing extra yields -1, which fails the categoryId > 0 checks until a category result
        // replaces it.
        int categoryId = getIntent().getIntExtra(CATEGORY_VIDEO_PUBLISH_CATEGORY_ID, -1);
        mRequest.setCategoryId(categoryId);
        // Starts in the empty state: no cover preview, no play icon, the upload prompt shown, and
        // the publish button disabled in gray color_b2d.
        coverShow.setVisibility(View.GONE);
        ivVideoPublishPlay.setVisibility(View.GONE);
        uploadShow.setVisibility(View.VISIBLE);
        stateButton.setEnabled(false);
        stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_b2d));
        // Draws the initial flags: original, prohibit-reprint and agreement checked, reprint
        // unchecked.
        setCheckbox();
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every title edit re-runs the publish gate; the counter only displays the current
                // length against 50.
                checkInput();
                tvTitleLimit.setText(s.length() + "/50");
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
                // Description edits also re-run the gate, because an empty trimmed description
                // disables publishing.
                checkInput();
                tvNum.setText(s.length() + "/200");
            }
        });
        etSource.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Source edits matter to the gate only when the source type is REPRINT.
                checkInput();
                tvNum1.setText(s.length() + "/200");
            }
        });

        // The default source type matches the initially checked original box; checkInput and
        // publishLearnVideo compare this string with "REPRINT".
        mRequest.setVideoSourceType("ORIGINAL");
        tvNum.setText("0/200");
        tvNum1.setText("0/200");
    }


    /**
     * Publish gate. It checks, in order, the video path, the cover path, a non-blank trimmed title
     * and description, the agreement flag, a non-blank source for REPRINT, and categoryId > 0. The
     * first check that fails grays the button (color_b2d), disables it and returns; if all pass,
     * the button turns color_0b6 and is enabled. Example: everything is filled in but the screen
     * was opened without a category, so categoryId is -1 and the button stays disabled.
     */
    private void checkInput() {
        String title = etTitle.getText().toString().trim();
        String detail = etDetail.getText().toString().trim();
        if (TextUtils.isEmpty(mLocalVideoUrl)) {
            stateButton.setEnabled(false);
            stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_b2d));
            return;
        }
        if (TextUtils.isEmpty(mLocalCoverUrl)) {
            stateButton.setEnabled(false);
            stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_b2d));
            return;
        }
        if (title.length() <= 0 || detail.length() <= 0) {
            stateButton.setEnabled(false);
            stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_b2d));
            return;
        }
        if (!isChecked) {
            stateButton.setEnabled(false);
            stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_b2d));
            return;
        }

        //判断是否转载
        if (TextUtils.equals(mRequest.getVideoSourceType(), "REPRINT")) {
            // A source is required only for reprints; for ORIGINAL the field is not checked here.
            String source = etSource.getText().toString().trim();
            if (source.length() <= 0) {
                stateButton.setEnabled(false);
                stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_b2d));
                return;
            }
        }
        if (mRequest.getCategoryId() <= 0) {
            stateButton.setEnabled(false);
            stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_b2d));
            return;
        }
        stateButton.setEnabled(true);
        stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are handled, so a cancelled picker leaves every field unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 55 && intent != null) {
                // Video result: the frame grab and the file write run in the Flowable's map step,
                // and the fields and views are updated in onNext after RxSchedulers.executeFlow is
                // composed.
                Flowable.just((TCVideoFileInfo) intent.getParcelableExtra("key_tc_video_file_info"))
                        .map(new Function<TCVideoFileInfo, TCVideoFileInfo>() {
                            @Override
                            public TCVideoFileInfo apply(TCVideoFileInfo info) throws Exception {
                                final MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                                Bitmap bitmap;
                                try {
                                    mmr.setDataSource(info.getFilePath());
                                    // The time argument is in microseconds, and
                                    // OPTION_CLOSEST_SYNC picks the sync frame nearest 1 µs, which
                                    // is a frame at the very start of the video.
                                    bitmap = mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                } finally {
                                    // The retriever is released in finally, so it is freed even
                                    // when setDataSource throws; that exception then reaches the
                                    // subscriber instead of onNext.
                                    mmr.release();
                                }
                                info.setBitmap(bitmap);
                                //1.保存图片为文件
                                File saveFile = PublishBitmapUtils.saveImage(LearnVideoPublishActivity.this, bitmap);
                                // If saving the frame fails, thumbPath is left unchanged; an empty
                                // cover path then keeps the button disabled.
                                if (null != saveFile) {
                                    String absolutePath = saveFile.getAbsolutePath();
                                    info.setThumbPath(absolutePath);
                                }
                                return info;
                            }
                        }).compose(RxSchedulers.executeFlow(this)).subscribe(new LlhFlowableSubscriber<TCVideoFileInfo>() {
                    @Override
                    public void onNext(TCVideoFileInfo info) {
                        // Stores the paths and duration, shows the frame in both image views, and
                        // swaps the upload prompt for the preview with its play icon.
                        mLocalVideoUrl = info.getFilePath();
                        mLocalCoverUrl = info.getThumbPath();
                        mVideoDuration = info.getVideoDuration();
                        long videoSize = info.getVideoSize();
                        Glide.with(LearnVideoPublishActivity.this).load(mLocalCoverUrl).dontAnimate().into(coverShow);
                        Glide.with(LearnVideoPublishActivity.this).load(mLocalCoverUrl).into(ivCover);
                        coverShow.setVisibility(View.VISIBLE);
                        ivVideoPublishPlay.setVisibility(View.VISIBLE);
                        uploadShow.setVisibility(View.GONE);
                        // Integer division truncates: 45300 becomes 45, and 29999 becomes 29,
                        // which publishLearnVideo rejects as under 30.
                        mRequest.setVideoDuration(mVideoDuration / 1000L);
                        mRequest.setVideoSize(videoSize);
                        checkInput();
                    }
                });
            } else if (requestCode == 100) {
                // Category result (100): a missing id gives -1, so checkInput keeps the button
                // disabled.
                int anInt = intent.getIntExtra("major_result_tag_id", -1);
                String stringExtra = intent.getStringExtra("major_result_tag_name");
                tvSelectIndustry.setText(stringExtra);
                mRequest.setCategoryId(anInt);
                checkInput();
            } else if (requestCode == 101) {
                // Tag result (101): the returned tag object supplies both the shown name and the
                // category id.
                mShortTag = intent.getParcelableExtra("short_result_tag_id");
                tvSelectIndustry.setText(mShortTag.getCategoryName());
                mRequest.setCategoryId(mShortTag.getCategoryId());
                checkInput();
            } else if (requestCode == 188) {
                // Cover result (188): each selected image's cut path is compressed by Luban.
                // ignoreBy(100) leaves files under 100 KB uncompressed, and the picker allows one
                // image.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
                for (LocalMedia media : selectList) {
                    Luban.with(this).load(media.getCutPath()).ignoreBy(100).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            if (file != null) {
                                media.setCompressPath(file.getAbsolutePath());
                                // Only a successful compression changes the cover; a null file or
                                // an error shows a toast and keeps the previous cover.
                                successively(media);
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
     * Replaces the cover with the compressed image and re-runs the gate. Only ivCover is reloaded;
     * coverShow keeps the video frame.
     */
    private void successively(LocalMedia media) {
        mLocalCoverUrl = media.getCompressPath();
        Glide.with(this).load(mLocalCoverUrl).into(ivCover);
        checkInput();
    }

    @ClickLimit
    @OnClick({R.id.selectIndustryLayout, R.id.scbReprint, R.id.scbOriginal, R.id.scbProhibit,
            R.id.smoothCheckBox, R.id.stateButton, R.id.roundLinearLayout, R.id.agreement, R.id.ivCover, R.id.iv_video_publish_play})
    public void onViewClicked(View view) {
        // Each toggle follows the same order: update the flag, redraw the checkboxes, update
        // mRequest where relevant, then re-run checkInput so the button reflects the new state.
        switch (view.getId()) {
            //学习标签
            case R.id.selectIndustryLayout:
                MajorActivity.start(this);
                break;
            //转载
            case R.id.scbReprint:
                // Reprint and original exclude each other: choosing one clears the other flag.
                // Reprint hides the prohibit-reprint row and shows the source input.
                isCheckReprint = true;
                isCheckOriginal = false;
                setCheckbox();
                mRequest.setVideoSourceType("REPRINT");
                checkInput();
                // isCheckReprint was just set to true, so the prohibit row is hidden.
                prohibitLayout.setVisibility(isCheckReprint ? View.GONE : View.VISIBLE);
                sourceLayout.setVisibility(View.VISIBLE);
                break;
            //原创
            case R.id.scbOriginal:
                isCheckReprint = false;
                isCheckOriginal = true;
                setCheckbox();
                mRequest.setVideoSourceType("ORIGINAL");
                checkInput();
                // For original, isCheckReprint is false, so the prohibit row shows and the source
                // input hides.
                prohibitLayout.setVisibility(isCheckReprint ? View.GONE : View.VISIBLE);
                sourceLayout.setVisibility(View.GONE);
                break;
            //禁止转载
            case R.id.scbProhibit:
                // This flag is read only for ORIGINAL videos, where publishLearnVideo maps it to
                // NO_REPRINT or REPRINT_ALLOWED.
                isCheckProhibit = !isCheckProhibit;
                setCheckbox();
                checkInput();
                break;
            case R.id.smoothCheckBox:
                //用户协议
                isChecked = !isChecked;
                // Unchecking the agreement makes checkInput disable publishing.
                setCheckbox();
                checkInput();
                break;
            case R.id.stateButton:
                //发布
                publishLearnVideo();
                break;
            // The video picker opens only if WRITE_EXTERNAL_STORAGE is granted; if it is denied,
            // nothing happens.
            case R.id.roundLinearLayout:
                //选择视频
                PermissionX.init(this)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                if (allGranted) {
                                    ChooseVideoActivity.start(LearnVideoPublishActivity.this);
                                }
                            }
                        });
                break;
            case R.id.ivCover:
                // Single image, cropped and compressed; the 188 result branch reads the cut path.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .setLanguage(LanguageHelper.INSTANCE.getPictureLanguage())
                        .maxSelectNum(1)
                        .imageEngine(new GlideEngine())
                        .isEnableCrop(true)
                        .isCompress(true)
                        .forResult(188);
                break;
            case R.id.iv_video_publish_play:
                //播放预览
                VideoFragment.Companion.newInstance(mLocalVideoUrl).show(getSupportFragmentManager(), "");
                break;
            case R.id.agreement:
                //内容发布规范
                ProtocolActivity.start(this, ProtocolEnum.BLUE_COLLAR_CONTENT_RELEASE_SPECIFICATIONS);
                break;
            default:
                break;
        }
    }

    /**
     * Redraws all four image-based checkboxes from their flags; it must run after each flag
     * change, because the ImageViews hold no checked state of their own.
     */
    private void setCheckbox() {
        scbReprint.setImageResource(isCheckReprint ? R.mipmap.checkbox_check : R.mipmap.checkbox_uncheck);
        scbOriginal.setImageResource(isCheckOriginal ? R.mipmap.checkbox_check : R.mipmap.checkbox_uncheck);
        scbProhibit.setImageResource(isCheckProhibit ? R.mipmap.checkbox_check : R.mipmap.checkbox_uncheck);
        smoothCheckBox.setImageResource(isChecked ? R.mipmap.checkbox_check : R.mipmap.checkbox_uncheck);
    }

    /**
     * 发布学习视频
     */
    private void publishLearnVideo() {
        // Validates independently of the button state and shows a toast for the first failure. The
        // order is title, description, category, duration > 0, duration >= 30, size > 0, local
        // paths, then the reprint source. Example: a 20-second video gets
        // learn_video_publish_duration_limit.
        String title = etTitle.getText().toString().trim();
        String detail = etDetail.getText().toString().trim();
        //没有标题
        if (title.length() <= 0) {
            ToastUtil.showToast(getString(R.string.please_enter_the_title_profile));
            return;
        }
        //没有详细描述
        if (detail.length() <= 0) {
            ToastUtil.showToast(getString(R.string.please_enter_the_video_description));
            return;
        }
        if (mRequest.getCategoryId() <= 0) {
            ToastUtil.showToast(getString(R.string.please_select_a_label));
            return;
        }
        if (mRequest.getVideoDuration() <= 0) {
            ToastUtil.showToast(getString(R.string.video_duration_not_set));
            return;
        }
        if (mRequest.getVideoDuration() < 30) {
            ToastUtil.showToast(getString(R.string.learn_video_publish_duration_limit));
            return;
        }
        if (mRequest.getVideoSize() <= 0) {
            ToastUtil.showToast(getString(R.string.video_size_not_set));
            return;
        }
        // Title and description are written into mRequest before the path check, so they stay
        // there even if that check returns.
        mRequest.setVideoTitle(title);
        mRequest.setVideoAbout(detail);
        if (TextUtils.isEmpty(mLocalVideoUrl) || TextUtils.isEmpty(mLocalCoverUrl)) {
            ToastUtil.showToast(getString(R.string.please_enter_a_description_of_the_creation));
            return;
        }
        String source = etSource.getText().toString().trim();
        // For REPRINT, only the source is required and reprintPermission is not set here, so it
        // keeps any value mRequest already holds.
        if (TextUtils.equals(mRequest.getVideoSourceType(), "REPRINT")) {
            if (source.length() <= 0) {
                ToastUtil.showToast(getString(R.string.please_input_source_type));
                return;
            }
        } else {
            //原创
            if (isCheckProhibit) {
                //禁止转载
                //NO_REPRINT -禁止转载
                //REPRINT_ALLOWED -允许转载
                mRequest.setReprintPermission("NO_REPRINT");
            } else {
                mRequest.setReprintPermission("REPRINT_ALLOWED");
            }
        }
        // The source is stored for both types; for original it is whatever the hidden field
        // contains.
        mRequest.setVideoSource(source);
        // Disabling the button and showing a non-cancelable loading dialog blocks a second publish
        // while the chain runs; every failure path below undoes both.
        stateButton.setEnabled(false);
        showLoading(getString(R.string.publishing), false);
        uploadVideoByTencent();
    }

    /**
     * 使用腾讯云
     */
    private void uploadVideoByTencent() {
        // Creates TXUGCPublish lazily and reuses it. This activity is its listener, so progress
        // and the result arrive in onPublishProgress and onPublishComplete. The signature comes
        // from CurrentInfoSetting.
        if (null == mVideoPublish) {
            mVideoPublish = new TXUGCPublish(getApplicationContext(), "independence_android");
            mVideoPublish.setListener(this);
        }
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = CurrentInfoSetting.INSTANCE.getDemandSig();
        param.videoPath = mLocalVideoUrl;
        // A nonzero return code means the upload did not start. Otherwise the actual outcome
        // arrives through onPublishComplete.
        int result = mVideoPublish.publishVideo(param);
        XLog.d("腾讯视频上传CODE值返回：" + result);
        // A start failure only resets the button and the loading dialog; the return code is
        // logged, not shown.
        if (result != 0) {
            stateButton.setEnabled(true);
            stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            hideLoading();
        }
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        // Progress is only logged; the screen shows just the loading dialog.
        XLog.d("上传字节数：" + uploadBytes + "   总字节数：" + totalBytes);
    }

    //2.视频上传
    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        // Success stores the cloud video URL in mRequest and then fetches OSS credentials for the
        // cover upload. Failure shows the return code and description and resets the button.
        if (result.retCode == 0) {
            String videoURL = result.videoURL;
            mRequest.setVideoUrl(videoURL);
            //上传配置获取
            RetrofitManager.getRetrofitManager().getCommonService().ossSts()
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<Upload>() {
                        @Override
                        public void onNext(Upload upload) {
                            upLoadCover(upload);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            stateButton.setEnabled(true);
                            stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(LearnVideoPublishActivity.this, R.color.color_0b6));
                            // The error shown is the one from the credential fetch.
                            LearnVideoPublishActivity.this.onError(e);
                            hideLoading();
                        }
                    });
        } else {
            stateButton.setEnabled(true);
            stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            ToastUtil.showToast(result.retCode + " Msg:" + result.descMsg);
            hideLoading();
        }
    }

    //3.封面上传
    private void upLoadCover(Upload upload) {
        // Local copy of the cover path, taken when the upload starts.
        String mLocalCoverUrl = this.mLocalCoverUrl;
        // The first callback receives the uploaded cover URL and continues to requestApi. The
        // second receives a message, logs it and resets the button without a toast.
        OSSKt.uploadSingleFile(this, upload, new File(mLocalCoverUrl), new Function1<String, Unit>() {
            @Override
            public Unit invoke(String cover) {
                mRequest.setCoverUrl(cover);
                requestApi();
                return null;
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String toast) {
                XLog.e(toast);
                hideLoading();
                stateButton.setEnabled(true);
                stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(LearnVideoPublishActivity.this, R.color.color_0b6));
                return null;
            }
        });
    }

    //4.发布
    private void requestApi() {
        // Posts the completed mRequest. Success shows a toast and closes the screen. An error
        // resets the button and passes the throwable to the activity's onError.
        RetrofitManager.getRetrofitManager().getLearnVideoService()
                .publishLearnVideo(mRequest)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        hideLoading();
                        stateButton.setEnabled(true);
                        stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(LearnVideoPublishActivity.this, R.color.color_0b6));
                        ToastUtil.showToast(getString(R.string.successfully_published2));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        stateButton.setEnabled(true);
                        stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(LearnVideoPublishActivity.this, R.color.color_0b6));
                        LearnVideoPublishActivity.this.onError(e);
                    }
                });
    }

    @Override
    public int getContentViewId() {
        // Layout that holds every view bound above.
        return R.layout.layout_category_video_publish;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; all logic stays in this activity.
        return null;
    }

}
