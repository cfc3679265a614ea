/*
 * On first creation, opens the picture library's gallery limited to one video. It then turns the
 * picked item into a TCVideoFileInfo result and finishes.
 */
package com.veldavio.shortvideo.module.record.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.ui.GlideEngine;
import com.ui.LanguageHelper;

import java.io.File;
import java.util.List;

/**
 * Picks one video from the album and answers (request 55) a TCVideoFileInfo under
 * key_tc_video_file_info: its path, duration (ms) and size (bytes).
 */
public class ChooseVideoActivity extends AppCompatActivity {

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ChooseVideoActivity.class), 55);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation; after a recreation the gallery opened before is still above
        // this activity.
        if (savedInstanceState == null) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .setLanguage(LanguageHelper.INSTANCE.getPictureLanguage())
                    .imageEngine(new GlideEngine())
                    .maxSelectNum(1)
                    .forResult(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result holding at least one item is answered.
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        if (resultCode == RESULT_OK && !list.isEmpty()) {
            TCVideoFileInfo info = new TCVideoFileInfo();
            info.setFilePath(RecordVideoActivity.path(list.get(0)));
            info.setVideoDuration(list.get(0).getDuration());
            // Size is read from the file on disk, and File.length gives 0 when the path does not
            // exist.
            info.setVideoSize(new File(info.getFilePath()).length());
            setResult(RESULT_OK, new Intent().putExtra("key_tc_video_file_info", info));
        }
        // Finishes in every case. On cancel or an empty pick no result is set, so the caller sees
        // RESULT_CANCELED without data.
        finish();
    }
}
