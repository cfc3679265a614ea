/*
 * Shows the learning videos from the learn-home response in a list whose items play inline through
 * one SmallVideoHelper, with full-screen playback going into videoFullContainer. Tapping an item
 * opens its details screen. requestData fills the adapter that initView creates, so initView must
 * run first.
 */
package com.veldavio.lanlinghui.ui.main.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.learn.MainLearnVideoAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.base.video.SmallVideoHelper;
import com.veldavio.lanlinghui.entry.study.LearnHome;
import com.veldavio.lanlinghui.ui.study.LearnVideoDetailsActivity;

/**
 * 学习视频(青少年模式的第二个标签页): learning videos that play in the list.
 */
public class MainLearnVideoFragment extends LazyLoadFragment {
    private MainLearnVideoAdapter adapter;

    public static MainLearnVideoFragment newInstance() {
        return new MainLearnVideoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_learn_video;
    }

    @Override
    protected void initView(View view) {
        // One helper serves every list item; its option builder hides the status bar, locks
        // full-screen and caches while playing, and the same builder is also handed to the
        // adapter.
        SmallVideoHelper smallVideoHelper = new SmallVideoHelper(requireContext());
        smallVideoHelper.setFullViewContainer((FrameLayout) view.findViewById(R.id.videoFullContainer));
        SmallVideoHelper.GSYVideoHelperBuilder builder = new SmallVideoHelper.GSYVideoHelperBuilder();
        builder.setHideStatusBar(true).setNeedLockFull(true).setCacheWithPlay(true);
        smallVideoHelper.setGsyVideoOptionBuilder(builder);
        adapter = new MainLearnVideoAdapter(smallVideoHelper, builder);
        adapter.setOnItemClickListener((a, v, position) ->
                LearnVideoDetailsActivity.start(requireActivity(), this, adapter.getItem(position).getLearnVideoId()));
        ((RecyclerView) view.findViewById(R.id.recyclerView)).setAdapter(adapter);
    }

    @Override
    protected void requestData() {
        RetrofitManager.getRetrofitManager().getStudyService().learnHome()
                .compose(RxSchedulers.<LearnHome>handleResult(this))
                .subscribe(home -> adapter.setList(home.getLearnVideos()), this::onError);
    }
}
