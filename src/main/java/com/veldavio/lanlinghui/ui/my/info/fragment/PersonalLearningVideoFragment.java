package com.veldavio.lanlinghui.ui.my.info.fragment;

import android.widget.FrameLayout;

import com.veldavio.lanlinghui.entry.my.PersonalInfo;
import com.veldavio.lanlinghui.ui.home.fragment.HomePersonalLearningVideoFragment;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;

/**
 * 个人中心的学习视频页面: the profile screen's learning-video tab, the same list as on the home profile page.
 */
public class PersonalLearningVideoFragment extends HomePersonalLearningVideoFragment {

    public static PersonalLearningVideoFragment newInstance(int accountId, boolean isSelf) {
        PersonalLearningVideoFragment fragment = new PersonalLearningVideoFragment();
        fragment.setArguments(HomePersonalLearningVideoFragment.newInstance(accountId).getArguments());
        return fragment;
    }

    @Override
    protected FrameLayout getVideoFullContainer() {
        return ((PersonalCenterActivity) requireActivity()).getVideoFullContainer();
    }

    /** The list is loaded by account id; the profile adds nothing to it. */
    public void setPersonalInfo(PersonalInfo personalInfo) {
    }
}
