/*
 * Provides a search screen with a box above buttons for this screen's earlier keywords, which are
 * read from the local Room-style database. Submitting the box and tapping an old keyword both go
 * through search. That method rejects an empty keyword, stores the keyword with this screen's
 * type, opens AddUserGroupActivity with the keyword on the matching tab, and then closes.
 * Subclasses change behaviour only through type().
 */
package com.veldavio.lanlinghui.ui.message.add;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.db.bean.FriendGroupSearchHistory;
import com.veldavio.lanlinghui.db.dao.FriendGroupSearchHistoryDao;
import com.veldavio.lanlinghui.widget.ui.CustomHomeSearchView;

/**
 * 搜索用户: a search box over this tab's earlier searches (tap one to search it again). A search is
 * kept in the history and opens AddUserGroupActivity on this tab with the keyword.
 */
public class AddSearchUserActivity extends BaseActivity {

    public static void start(Context context, Fragment fragment) {
        fragment.startActivity(new Intent(context, AddSearchUserActivity.class));
    }

    /**
     * The history type and tab: 0 people, 1 groups.
     */
    protected int type() {
        return 0;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_search;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        CustomHomeSearchView searchView = findViewById(R.id.search_view);
        // type() selects the hint: 0 asks for a friend name, and any other value asks for a group
        // name.
        searchView.getEdContent().setHint(type() == 0 ? R.string.enter_friend_name : R.string.enter_group_name);
        searchView.setOnSearchOnClick(this::search);
        FriendGroupSearchHistoryDao dao = MyApp.getInstance().getAppDatabase().friendGroupSearchHistory();
        ViewGroup historyLayout = findViewById(R.id.historyLayout);
        // Every stored row is read and filtered here by type, so this screen never shows the other
        // tab's keywords. Rows keep the order the DAO returns.
        for (FriendGroupSearchHistory history : dao.getAll()) {
            if (history.getType() == type()) {
                View item = getLayoutInflater().inflate(R.layout.item_search_history, historyLayout, false);
                TextView tvTag = item.findViewById(R.id.tvTag);
                tvTag.setText(history.getHistory());
                // Each button captures its own keyword, and searching it again stores that keyword
                // again as well.
                tvTag.setOnClickListener(v -> search(history.getHistory()));
                historyLayout.addView(item);
            }
        }
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(getString(R.string.search_term_cannot_be_empty));
            return;
        }
        hideSoftInputFromWindow();
        // The keyword is stored with the current type before navigating, so it appears the next
        // time this screen opens.
        MyApp.getInstance().getAppDatabase().friendGroupSearchHistory().insert(new FriendGroupSearchHistory(keyword, type()));
        AddUserGroupActivity.start(this, keyword, type());
        // Because this screen finishes, going back from the results skips it and returns to the
        // screen that opened it.
        finish();
    }
}
