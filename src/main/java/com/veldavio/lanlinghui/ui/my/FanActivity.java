/*
 * Shows the accounts that follow the current user by reusing the whole FollowActivity screen and
 * swapping only the hooks it calls: the title, the page request and the bulk removal request.
 * Paging, letter grouping, manage mode and the per-row follow buttons all come from the parent
 * unchanged.
 */
package com.veldavio.lanlinghui.ui.my;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.entry.Fan;
import com.veldavio.lanlinghui.entry.Follow;
import com.veldavio.lanlinghui.entry.list.IdList;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝: the accounts that follow me; "Manage" removes selected fans.
 */
public class FanActivity extends FollowActivity {

    public static void start(Context context, Fragment fragment) {
        fragment.startActivity(new Intent(context, FanActivity.class));
    }

    @Override
    protected int title() {
        return R.string.fans;
    }

    @Override
    protected Flowable<List<Follow>> list(int pageNo) {
        // Asks for pages of 20, the size FollowActivity's load-more check expects. The ArrayList
        // copy turns List<Fan> into List<Follow>, which compiles only because Fan is a subtype of
        // Follow.
        return RetrofitManager.getRetrofitManager().getMyService().fans(pageNo, 20)
                .compose(RxSchedulers.<List<Fan>>handleResult(this))
                .map(ArrayList<Follow>::new);
    }

    @Override
    protected Flowable<Object> delete(List<Integer> accountIds) {
        // Wraps the ids in IdList, where the follow list wraps them in AccountList.
        return RetrofitManager.getRetrofitManager().getMyService().fansDelete(new IdList(accountIds))
                .compose(RxSchedulers.handleResult(this));
    }
}
