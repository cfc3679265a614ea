package com.veldavio.lanlinghui.ui.my.info.fragment;

import com.veldavio.lanlinghui.entry.my.PersonalInfo;
import com.veldavio.lanlinghui.ui.home.fragment.HomePersonalDynamicFragment;

/**
 * 个人中心的动态页面: the profile screen's dynamic tab, the same list as on the home profile page.
 */
public class PersonalDynamicFragment extends HomePersonalDynamicFragment {

    public static PersonalDynamicFragment newInstance(int accountId, boolean isSelf) {
        PersonalDynamicFragment fragment = new PersonalDynamicFragment();
        fragment.setArguments(HomePersonalDynamicFragment.newInstance(accountId).getArguments());
        return fragment;
    }

    /** The list is loaded by account id; the profile adds nothing to it. */
    public void setPersonalInfo(PersonalInfo personalInfo) {
    }
}
