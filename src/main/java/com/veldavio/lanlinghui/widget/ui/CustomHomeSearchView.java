/*
 * Compound LinearLayout that inflates its own layout and wires the clear, search and
 * keyboard-search actions. It hands the trimmed query to one optional listener. A TextWatcher
 * makes the clear icon's visibility follow the text.
 */
package com.veldavio.lanlinghui.widget.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavio.lanlinghui.R;

/**
 * Search box: input, clear button (shown while there is text) and a search button. The search
 * button and the keyboard's search key call onSearch with the trimmed text.
 */
public class CustomHomeSearchView extends LinearLayout {
    private final EditText edContent;
    private OnSearchOnClick onSearchOnClick;

    public interface OnSearchOnClick {
        void onSearch(String keyword);
    }

    public CustomHomeSearchView(Context context) {
        this(context, null);
    }

    public CustomHomeSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing attachToRoot as true makes the inflated views children of this layout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_custom_home_search_view, this, true);
        edContent = findViewById(R.id.chs_content);
        ImageView ivClear = findViewById(R.id.chs_clear);
        TextView tvSearch = findViewById(R.id.chs_search);
        ivClear.setOnClickListener(v -> edContent.setText(""));
        tvSearch.setOnClickListener(v -> search());
        // Returning true only for the search action consumes it; other editor actions fall through
        // to default handling.
        edContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the clear button and setText, so clearing
                // hides the icon again. Until the first change, the layout's own visibility holds.
                ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void search() {
        if (onSearchOnClick != null) {
            // The query is trimmed but not checked for emptiness: "  cat " gives "cat", and a
            // query of only spaces gives "".
            onSearchOnClick.onSearch(edContent.getText().toString().trim());
        }
    }

    public void setOnSearchOnClick(OnSearchOnClick onSearchOnClick) {
        this.onSearchOnClick = onSearchOnClick;
    }

    public EditText getEdContent() {
        return edContent;
    }

    public void setText(String text) {
        edContent.setText(text);
        // Moves the caret to the end of the new text; a null text skips this step.
        if (text != null) edContent.setSelection(text.length());
    }
}
