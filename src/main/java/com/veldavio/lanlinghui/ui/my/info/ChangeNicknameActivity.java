/*
 * Edits one profile text field and saves it through infoPut. Five overridable hooks choose the
 * field: the extra key of the starting value, the title, which request setter to fill, the
 * validation and the result extra key. initData wires the toolbar's right action to trim the text,
 * validate it, fill a new InfoRequest and send it. On success the saved value goes back to the
 * caller under resultKey with RESULT_OK. Subclasses change only the hooks, so the save flow itself
 * is shared.
 */
package com.veldavio.lanlinghui.ui.my.info;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.my.request.InfoRequest;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;

/**
 * 修改昵称: saves the nickname on the server and hands it back (request 30, "change_nike_name_data").
 */
public class ChangeNicknameActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.etContent)
    EditText etContent;

    /**
     * Request code 30 lets the caller tell this result apart from the signature screen's 31.
     */
    public static void start(Activity activity, String nickname) {
        Intent intent = new Intent(activity, ChangeNicknameActivity.class);
        intent.putExtra("nickname", nickname);
        activity.startActivityForResult(intent, 30);
    }

    protected String key() {
        return "nickname";
    }

    protected int title() {
        return R.string.change_nickname;
    }

    protected void fill(InfoRequest request, String value) {
        request.setNickname(value);
    }

    /**
     * The nickname must be non-empty after trimming. Otherwise the method shows the prompt and
     * returns false.
     */
    protected boolean accept(String value) {
        if (value.isEmpty()) showToast(R.string.please_enter_a_nickname);
        return !value.isEmpty();
    }

    protected String resultKey() {
        return "change_nike_name_data";
    }

    @Override
    public void initData() {
        toolbar.setTitle(getString(title()));
        // Prefills the box with the current value. A missing extra leaves the box empty.
        etContent.setText(getIntent().getStringExtra(key()));
        toolbar.rightOnclick(v -> {
            String value = etContent.getText().toString().trim();
            if (!accept(value)) return;
            // Each save builds a new request, which fill sets with the one edited field.
            InfoRequest request = new InfoRequest();
            fill(request, value);
            RetrofitManager.getRetrofitManager().getMyService().infoPut(request)
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            // Hands back the trimmed value that was sent, not the raw text.
                            setResult(RESULT_OK, new Intent().putExtra(resultKey(), value));
                            finish();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            ChangeNicknameActivity.this.onError(t);
                        }
                    });
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_change_info;
    }
}
