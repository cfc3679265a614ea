/*
 * Loads the province and city list from a raw JSON resource in init, then builds a fresh dialog on
 * each showCityPicker call. The two ListViews share the provinceIndex and cityIndex state: a
 * province tap swaps the city adapter and resets the city to 0, and confirm reads both indexes.
 * Call init before showCityPicker, because the context and the data come from it. setConfig and
 * the listener take effect on the next show.
 */
package com.veldavio.lanlinghui.widget.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.citypickerview.Interface.OnCityItemClickListener;
import com.veldavio.lanlinghui.widget.citypickerview.bean.CityBean;
import com.veldavio.lanlinghui.widget.citypickerview.bean.ProvinceBean;
import com.veldavio.lanlinghui.widget.citywheel.CityConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with a province column and, for PRO_CITY, a city column (data from
 * res/raw/widget_city_data.json). Choosing a province shows its cities with the first one chosen;
 * confirm reports the chosen pair.
 */
public class CityPickerView {
    private Context context;
    private List<ProvinceBean> provinces = new ArrayList<>();
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    /**
     * These indexes point into provinces and into the chosen province's cityList. They are reset
     * on each show, so a reopened picker starts at the first item again.
     */
    private int provinceIndex;
    private int cityIndex;

    public void init(Context context) {
        this.context = context;
        try (InputStreamReader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.widget_city_data))) {
            // Gson maps the JSON array onto ProvinceBean and its cityList field by field name. The
            // anonymous TypeToken keeps the generic List type.
            provinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {
            }.getType());
        } catch (IOException ignored) {
            // only closing the reader can throw here; the data is already read
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.widget_city_picker);
        ((TextView) dialog.findViewById(R.id.cp_title)).setText(config.getTitle());
        ListView lvProvince = dialog.findViewById(R.id.cp_province);
        ListView lvCity = dialog.findViewById(R.id.cp_city);
        // For PRO the city list is still filled but hidden, and confirm then passes a null city.
        boolean withCity = config.getWheelType() == CityConfig.WheelType.PRO_CITY;
        lvCity.setVisibility(withCity ? View.VISIBLE : View.GONE);
        provinceIndex = 0;
        cityIndex = 0;
        setUp(lvProvince, provinces, 0);
        // Fills the city column from the first province so it matches the initial provinceIndex of
        // 0.
        setUp(lvCity, provinces.get(0).getCityList(), 0);
        lvProvince.setOnItemClickListener((parent, view, position, id) -> {
            provinceIndex = position;
            cityIndex = 0;
            // The new city list checks row 0, which is why cityIndex goes back to 0 with it.
            setUp(lvCity, provinces.get(position).getCityList(), 0);
        });
        lvCity.setOnItemClickListener((parent, view, position, id) -> cityIndex = position);
        dialog.findViewById(R.id.cp_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onCancel();
        });
        dialog.findViewById(R.id.cp_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                ProvinceBean province = provinces.get(provinceIndex);
                CityBean city = withCity ? province.getCityList().get(cityIndex) : null;
                // The district is always null here because this picker has no district column.
                listener.onSelected(province, city, null);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // MATCH_PARENT width with the BOTTOM gravity above makes the dialog a full-width
            // bottom sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private <T> void setUp(ListView listView, List<T> items, int checked) {
        // A customItemLayout of 0 means none was set. Both layouts need a TextView id, and
        // ArrayAdapter fills it with each item's toString, which here is the name.
        ArrayAdapter<T> adapter = config.getCustomItemLayout() != 0
                ? new ArrayAdapter<>(context, config.getCustomItemLayout(), config.getCustomItemTextViewId(), items)
                : new ArrayAdapter<>(context, R.layout.item_city, R.id.item_city_name_tv, items);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        // CHOICE_MODE_SINGLE plus this call keeps the chosen row highlighted.
        listView.setItemChecked(checked, true);
        int rowHeight = context.getResources().getDimensionPixelSize(R.dimen.widget_city_row_height);
        // Fixes the list height to a number of rows; with the default of 5 rows it is five times
        // widget_city_row_height.
        listView.getLayoutParams().height = rowHeight * config.getVisibleItemsCount();
    }
}
