package com.veldavio.lanlinghui.widget.citypickerview.Interface;

import com.veldavio.lanlinghui.widget.citypickerview.bean.CityBean;
import com.veldavio.lanlinghui.widget.citypickerview.bean.DistrictBean;
import com.veldavio.lanlinghui.widget.citypickerview.bean.ProvinceBean;

/**
 * Result of the city picker. district is null unless the picker shows districts.
 */
public abstract class OnCityItemClickListener {

    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}
