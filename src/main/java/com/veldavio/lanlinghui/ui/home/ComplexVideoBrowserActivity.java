package com.veldavio.lanlinghui.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.home.VideoDetail;
import com.veldavio.lanlinghui.entry.home.VideoInfo;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen browser of a list of videos: hosts ComplexVideoBrowserFragment with the intent extras.
 */
public class ComplexVideoBrowserActivity extends BaseActivity {

    public static void start(Activity activity, Fragment fragment, int fromType, List<VideoDetail> videoList, int position,
                             int pageNo, int pageSize, int accountId, String keyword) {
        ArrayList<VideoInfo> list = new ArrayList<>();
        for (VideoDetail detail : videoList) {
            list.add(detail.coverVideoInfo());
        }
        Intent intent = new Intent(activity, ComplexVideoBrowserActivity.class);
        intent.putExtras(extras(fromType, list, position, pageNo, pageSize, accountId, keyword));
        fragment.startActivity(intent);
    }

    public static void start(Activity activity, ArrayList<VideoInfo> videoList) {
        Intent intent = new Intent(activity, ComplexVideoBrowserActivity.class);
        intent.putExtras(extras(8, videoList, 0, 0, 0, -1, ""));
        activity.startActivity(intent);
    }

    private static Bundle extras(int fromType, ArrayList<VideoInfo> videoList, int position, int pageNo, int pageSize,
                                 int accountId, String keyword) {
        Bundle bundle = new Bundle();
        bundle.putInt(ComplexVideoBrowserFragment.VIDEO_EXTRA_FROM_TYPE, fromType);
        bundle.putInt(ComplexVideoBrowserFragment.VIDEO_PAGE_SIZE, pageSize);
        bundle.putInt(ComplexVideoBrowserFragment.VIDEO_PAGE_NO, pageNo);
        bundle.putString(ComplexVideoBrowserFragment.VIDEO_SEARCH_KEY_WORD, keyword);
        bundle.putSerializable(ComplexVideoBrowserFragment.VIDEO_VIDEO_LIST, videoList);
        bundle.putInt(ComplexVideoBrowserFragment.VIDEO_POSITION, position);
        bundle.putInt(ComplexVideoBrowserFragment.VIDEO_ACCOUNT_ID, accountId);
        return bundle;
    }

    @Override
    public int getContentViewId() {
        return R.layout.video_broswer_activity_video_main;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.flLayout, ComplexVideoBrowserFragment.newInstance(getIntent().getExtras())).commit();
    }
}
