/*
 * Search screen with two tag rows. Hot words come from a network request once in initData. History
 * is read from the local database in every onResume, so it is rebuilt each time the screen
 * returns. The search box and every tag go through search, which skips empty keywords, hides the
 * keyboard and opens VideoUserLiveActivity. Clearing the history first asks for confirmation in a
 * choose dialog, then deletes the rows and empties the history row.
 */
package com.veldavio.lanlinghui.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.db.bean.HomeSearchHistory;
import com.veldavio.lanlinghui.db.dao.HomeSearchHistoryDao;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.veldavio.lanlinghui.widget.ui.CustomHomeSearchView;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页搜索: search box, the search history (newest first) and the hot words; a search opens the
 * video / user / live results.
 */
public class HomeSearchActivity extends BaseActivity {
    private CustomHomeSearchView searchView;
    private FlexboxLayout historyLayout;
    private FlexboxLayout hotLayout;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HomeSearchActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_home_search;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        searchView = findViewById(R.id.search_view);
        historyLayout = findViewById(R.id.historyLayout);
        hotLayout = findViewById(R.id.hotLayout);
        searchView.setOnSearchOnClick(this::search);
        findViewById(R.id.tvCancel).setOnClickListener(v -> finish());
        findViewById(R.id.ivDeleteHistory).setOnClickListener(v -> clearHistory());
        // Requested once per initData and bound to this activity's lifecycle through
        // handleResult(this).
        RetrofitManager.getRetrofitManager().getHomeService().hotSearch()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> words) {
                        addTags(hotLayout, words);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<String> words = new ArrayList<>();
        // Tags follow the order in which getAll returns the rows.
        for (HomeSearchHistory history : MyApp.getInstance().getAppDatabase().homeSearchHistory().getAll()) {
            words.add(history.getHistory());
        }
        addTags(historyLayout, words);
    }

    private void search(String keyword) {
        // Only null or empty keywords are skipped; a keyword of spaces is not trimmed and still
        // starts a search.
        if (!TextUtils.isEmpty(keyword)) {
            hideSoftInputFromWindow();
            VideoUserLiveActivity.start(this, keyword);
        }
    }

    private void addTags(FlexboxLayout layout, List<String> words) {
        // Removing the old views first means a second call, for example on each onResume, replaces
        // the tags instead of appending to them.
        layout.removeAllViews();
        for (String word : words) {
            // Inflated with the row as parent for its layout params but not attached; addView
            // below attaches it.
            View itemView = getLayoutInflater().inflate(R.layout.item_search_history, layout, false);
            TextView tvTag = itemView.findViewById(R.id.tvTag);
            tvTag.setText(word);
            tvTag.setOnClickListener(v -> {
                // The box is filled first so it shows the tapped word while the results open.
                searchView.setText(word);
                search(word);
            });
            layout.addView(itemView);
        }
    }

    private void clearHistory() {
        ChooseDialog dialog = new ChooseDialog(this, getString(R.string.are_you_sure_to_delete_all_search_history), getString(R.string.cancel), getString(R.string.delete));
        // The listener is set after show(), which still works because the dialog's buttons can
        // only be tapped later.
        BasePopupView popupView = new XPopup.Builder(this).asCustom(dialog).show();
        dialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
            @Override
            public void onCancel(View view) {
                popupView.dismiss();
            }

            @Override
            public void onDefine(View view) {
                popupView.dismiss();
                HomeSearchHistoryDao dao = MyApp.getInstance().getAppDatabase().homeSearchHistory();
                // Deletes exactly the rows that getAll returns at this moment.
                dao.deleteAll(dao.getAll());
                // The views are cleared directly instead of being rebuilt from the now-empty
                // table.
                historyLayout.removeAllViews();
            }
        });
    }
}
