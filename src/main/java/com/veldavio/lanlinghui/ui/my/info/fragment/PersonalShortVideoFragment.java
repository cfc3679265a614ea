package com.veldavio.lanlinghui.ui.my.info.fragment;

import com.veldavio.lanlinghui.entry.my.PersonalInfo;
import com.veldavio.lanlinghui.ui.home.fragment.HomePersonalShortVideoFragment;

/**
 * 个人中心的短视频页面: the profile screen's short-video tab, the same list as on the home profile page.
 */
public class PersonalShortVideoFragment extends HomePersonalShortVideoFragment {

    public static PersonalShortVideoFragment newInstance(int accountId, boolean isSelf) {
        PersonalShortVideoFragment fragment = new PersonalShortVideoFragment();
        fragment.setArguments(HomePersonalShortVideoFragment.newInstance(accountId).getArguments());
        return fragment;
    }

    /** The list is loaded by account id; the profile adds nothing to it. */
    public void setPersonalInfo(PersonalInfo personalInfo) {
    }
}
