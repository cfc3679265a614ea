/*
 * One activity serves two flows, chosen by the KEY_IMAGE extra. Video capture goes on to the
 * publish screen, while image capture answers the caller directly. initData sets the buttons for
 * the media type, and onActivityResult routes by the internal codes CAMERA, ALBUM and PUBLISH,
 * which are separate from the 70 and 71 that callers use.
 */
package com.veldavio.shortvideo.module.record.view;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.ugckit.utils.PublishBitmapUtils;
import com.ui.BaseActivity;
import com.ui.GlideEngine;
import com.ui.LanguageHelper;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.ui.publish.VideoPublishActivity;

import java.io.File;
import java.util.List;

/**
 * The short-video module's capture screen (camera or album).
 * startVideo: the clip and its first frame as cover go to VideoPublishActivity, whose RESULT_OK
 * is handed back (request 70).
 * startImage: answers (request 71) image_result_type 1 with the photo's path in image_result_data,
 * or 2 with the album's cropped pictures as PictureSelector's result.
 */
public class RecordVideoActivity extends BaseActivity {
    private static final String KEY_IMAGE = "record_image";
    private static final String KEY_MAX_NUM = "record_max_num";
    private static final int CAMERA = 1;
    private static final int ALBUM = 2;
    private static final int PUBLISH = 3;

    /**
     * Read in initData and used again when results come back.
     */
    private boolean isImage;

    public static void startVideo(Activity activity) {
        activity.startActivityForResult(new Intent(activity, RecordVideoActivity.class), 70);
    }

    public static void startImage(Activity activity, int maxNum) {
        Intent intent = new Intent(activity, RecordVideoActivity.class);
        intent.putExtra(KEY_IMAGE, true);
        intent.putExtra(KEY_MAX_NUM, maxNum);
        activity.startActivityForResult(intent, 71);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_record_video;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        isImage = getIntent().getBooleanExtra(KEY_IMAGE, false);
        int mimeType = isImage ? PictureMimeType.ofImage() : PictureMimeType.ofVideo();
        TextView tvRecord = findViewById(R.id.tvRecord);
        tvRecord.setText(isImage ? R.string.take_photo : R.string.record_video);
        tvRecord.setOnClickListener(v -> PictureSelector.create(this).openCamera(mimeType).imageEngine(new GlideEngine()).forResult(CAMERA));
        findViewById(R.id.tvAlbum).setOnClickListener(v -> PictureSelector.create(this)
                .openGallery(mimeType)
                .setLanguage(LanguageHelper.INSTANCE.getPictureLanguage())
                .imageEngine(new GlideEngine())
                .maxSelectNum(isImage ? getIntent().getIntExtra(KEY_MAX_NUM, 9) : 1)
                .isEnableCrop(isImage)
                .forResult(ALBUM));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or publish leaves this screen open, so the user can try again.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PUBLISH) {
            // Publishing succeeded, so RESULT_OK passes to the caller of startVideo.
            setResult(RESULT_OK);
            finish();
            return;
        }
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        if (list.isEmpty()) {
            return;
        }
        if (!isImage) {
            // Camera and album videos take the same path, and this activity stays underneath until
            // publishing reports OK.
            String video = path(list.get(0));
            Intent intent = new Intent(this, VideoPublishActivity.class);
            intent.putExtra("key_video_editer_path", video);
            intent.putExtra("coverpath", cover(video));
            startActivityForResult(intent, PUBLISH);
            return;
        }
        // ALBUM reuses the picker's own result intent, so callers read it with PictureSelector.
        // Any other code is the camera, answered with one path, so the album gives type 2 and the
        // camera type 1.
        Intent result = requestCode == ALBUM ? data : new Intent().putExtra("image_result_data", path(list.get(0)));
        result.putExtra("image_result_type", requestCode == ALBUM ? 2 : 1);
        setResult(RESULT_OK, result);
        finish();
    }

    /** The clip's first frame saved as its cover; null when it has none. */
    private String cover(String video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video);
            // Asks for the sync frame nearest 1 µs, which is the clip's first key frame, and saves
            // it as an image file.
            File file = PublishBitmapUtils.saveImage(this, retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC));
            return file == null ? null : file.getAbsolutePath();
        } catch (RuntimeException e) {
            return null;
        } finally {
            // A failure in release is ignored so it cannot replace the returned cover path.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    static String path(LocalMedia media) {
        // Prefers the real file path and falls back to the picker's path when the real path is
        // null or empty. It is package-private so ChooseVideoActivity can use it.
        return TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
    }
}
