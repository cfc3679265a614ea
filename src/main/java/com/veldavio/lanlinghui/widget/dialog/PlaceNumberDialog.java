/*
 * Builds the calling-code list from a string-array resource each time the popup is created and
 * shows it in a single-choice RecyclerView. Ticking an entry clears every other row, refreshes the
 * list, closes the popup and passes the chosen entry to the listener.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.PlaceNumberAdapter;
import com.veldavio.lanlinghui.entry.PlaceNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * List of countries/regions with their calling codes (res array place_numbers, "name|code").
 * Ticking one reports it and closes the list.
 */
public class PlaceNumberDialog extends BottomPopupView {
    private PlaceNumberListener placeNumberListener;

    public interface PlaceNumberListener {
        void onItemClick(PlaceNumber number);
    }

    public PlaceNumberDialog(@NonNull Context context) {
        super(context);
    }

    public void setPlaceNumberListener(PlaceNumberListener listener) {
        this.placeNumberListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_place_number;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        List<PlaceNumber> numbers = new ArrayList<>();
        for (String item : getResources().getStringArray(R.array.place_numbers)) {
            // split takes a regex, so the pipe is escaped; for example, "Name|86" gives "Name" and
            // "86". An entry without a pipe, or with a non-numeric code, throws here.
            String[] parts = item.split("\\|");
            // The constructor takes the code first and then the name.
            numbers.add(new PlaceNumber(Integer.parseInt(parts[1]), parts[0]));
        }
        PlaceNumberAdapter adapter = new PlaceNumberAdapter();
        adapter.setList(numbers);
        adapter.setOnCheckedChangeListener((position, selected) -> {
            for (int i = 0; i < numbers.size(); i++) {
                // Keeps at most one row selected; unticking the current row leaves none selected.
                numbers.get(i).isSelect = i == position && selected;
            }
            adapter.notifyDataSetChanged();
            // An untick only refreshes the list: the popup stays open and the listener is not
            // called.
            if (selected) {
                dismiss();
                if (placeNumberListener != null) placeNumberListener.onItemClick(numbers.get(position));
            }
        });
        RecyclerView recyclerView = findViewById(R.id.pn_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }
}
