/*
 * Shows the saved search history and takes a keyword either from a tapped entry or from the text
 * field. search stores the keyword and returns it to the caller. start launches with request code
 * 100, and the keyword comes back as the STANDARD_RESULT_KEY_WORD extra with RESULT_OK. tvClear
 * deletes the entries currently listed and empties the list.
 */
package com.veldavio.lanlinghui.ui.study;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.db.bean.LearnHistoryStandard;
import com.veldavio.lanlinghui.db.dao.LearnHistoryStandardDao;

/**
 * 标准内容搜索: a keyword, picked from the history or typed, goes back to the standard content page.
 */
public class LearnSearchStandardActivity extends BaseActivity {
    /**
     * Extra name the caller reads from the result intent to get the chosen keyword.
     */
    public static final String STANDARD_RESULT_KEY_WORD = "STANDARD_RESULT_KEY_WORD";
    private EditText etSearch;
    /**
     * Obtained from the app-wide database when the activity object is constructed, before initData
     * runs.
     */
    private final LearnHistoryStandardDao dao = MyApp.getInstance().getAppDatabase().learnHistoryStandard();
    private final BaseQuickAdapter<LearnHistoryStandard, BaseViewHolder> adapter = new BaseQuickAdapter<LearnHistoryStandard, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, LearnHistoryStandard item) {
            holder.setText(android.R.id.text1, item.getHistory());
        }
    };

    public static void start(Activity activity) {
        // The caller's onActivityResult has to match request code 100 to pick up the keyword.
        activity.startActivityForResult(new Intent(activity, LearnSearchStandardActivity.class), 100);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_learn_search;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        etSearch = findViewById(R.id.etSearch);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
        // The history is read once. Because every successful search finishes the screen, the list
        // is never shown again after a new entry is saved.
        adapter.setList(dao.getAll());
        adapter.setOnItemClickListener((a, v, position) -> search(adapter.getItem(position).getHistory()));
        findViewById(R.id.tvSearch).setOnClickListener(v -> search(etSearch.getText().toString().trim()));
        findViewById(R.id.tvClear).setOnClickListener(v -> {
            // Deletes exactly the entries the adapter currently holds, then empties the list on
            // screen.
            dao.deleteAll(adapter.getData());
            adapter.setList(null);
        });
    }

    private void search(String keyword) {
        // A null or empty keyword is refused with a toast and the screen stays open. Typed text is
        // trimmed first, so "   " becomes "" and is refused too.
        if (TextUtils.isEmpty(keyword)) {
            showToast(R.string.search_term_cannot_be_empty);
            return;
        }
        // Saved before returning, so the keyword appears in the history the next time this screen
        // opens.
        dao.insert(new LearnHistoryStandard(keyword));
        setResult(RESULT_OK, new Intent().putExtra(STANDARD_RESULT_KEY_WORD, keyword));
        finish();
    }
}
