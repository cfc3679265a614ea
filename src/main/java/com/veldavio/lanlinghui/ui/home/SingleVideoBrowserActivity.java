/*
 * Shows a single video chosen by id. `start` puts the int id into the intent, and `initData` reads
 * it back, closing at once if it is missing. Otherwise `initData` fetches the video detail and
 * wraps its cover info in a one-item list. It merges browsing arguments into the activity's own
 * intent extras and hosts a `ComplexVideoBrowserFragment` built from those extras. QQ SDK activity
 * results are routed to a listener that logs share outcomes.
 */
package com.veldavio.lanlinghui.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvishew.xlog.XLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.home.VideoDetail;
import com.veldavio.lanlinghui.entry.home.VideoInfo;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;

import java.util.ArrayList;

public class SingleVideoBrowserActivity extends BaseActivity {
    /**
     * Extra key for the int video id; `start` writes it and `initData` reads it.
     */
    public static final String VIDEO_ID = "VIDEO_ID";

    @Override
    public int getContentViewId() {
        return R.layout.video_broswer_activity_video_main;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; the detail request is made directly in `initData`.
        return null;
    }

    public static void start(Context context, int videoId) {
        Intent intent = new Intent(context, SingleVideoBrowserActivity.class);
        intent.putExtra(VIDEO_ID, videoId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // -1 is the default when the extra is absent, so a launch without `start`, or a caller
        // passing -1 as the id, finishes without loading anything.
        int videoId = getIntent().getIntExtra(VIDEO_ID, -1);
        if (videoId == -1) {
            finish();
            return;
        }
        RetrofitManager.getRetrofitManager().getShortVideoService().fetchVideoDetail(videoId).compose(RxSchedulers.handleResult(this)).subscribe(new LlhFlowableSubscriber<VideoDetail>() {
            @Override
            public void onNext(VideoDetail videoDetail) {
                // The list holds exactly one entry, so position 0 put below is its only valid
                // index.
                VideoInfo videoInfo = videoDetail.coverVideoInfo();
                ArrayList<VideoInfo> list = new ArrayList<>();
                list.add(videoInfo);
                Bundle bundle = new Bundle();
                bundle.putInt("video_extra_from_type", 8);
                bundle.putInt("video_page_size", 0);
                bundle.putInt("video_page_no", 0);
                bundle.putString("video_search_key_word", "");
                bundle.putSerializable("video_video_list", list);
                bundle.putInt("video_position", 0);
                bundle.putInt("video_account_id", -1);
                // Copied from the launching intent with false as default; `start` never sets it,
                // so it is true only when another launcher adds it.
                bundle.putBoolean("to_main", getIntent().getBooleanExtra("to_main", false));
                // Merging into the intent means `getExtras()` on the next line returns these keys
                // together with `VIDEO_ID`, and the fragment receives all of them.
                getIntent().putExtras(bundle);

                ComplexVideoBrowserFragment complexVideoBrowserFragment = ComplexVideoBrowserFragment.newInstance(getIntent().getExtras());
                // The response can arrive after the activity has saved its state;
                // `commitAllowingStateLoss` avoids the `IllegalStateException` a plain commit
                // would throw then.
                getSupportFragmentManager().beginTransaction().add(R.id.flLayout, complexVideoBrowserFragment).commitAllowingStateLoss();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // After the subscriber's own handling, the failure is also handed to the
                // activity's `onError`.
                SingleVideoBrowserActivity.this.onError(t);
            }
        });
    }


    /**
     * Receives QQ share callbacks; success and cancel are only logged, and errors are ignored.
     */
    private final IUiListener iuiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            XLog.e(getString(R.string.qq_share_success));
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
            XLog.e(getString(R.string.cancel_qq_sharing));
        }

        @Override
        public void onWarning(int i) {
            XLog.e(getString(R.string.cancel_qq_sharing));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to the QQ SDK first, whatever its request code.
        Tencent.onActivityResultData(requestCode, resultCode, data, iuiListener);
        // QQ SDK API request whose result is one of the share result codes
        if (requestCode == 10100) {
            // Only for that request and these three result codes is the data also passed to
            // `handleResultData` with the same listener.
            if (resultCode == 10103 || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, iuiListener);
            }
        }
    }

}
