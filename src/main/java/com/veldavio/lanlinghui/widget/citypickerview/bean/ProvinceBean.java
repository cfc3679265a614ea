/*
 * Province with its cities, read from the picker's JSON. toString returns the name, which the
 * province list displays.
 */
package com.veldavio.lanlinghui.widget.citypickerview.bean;

import java.util.ArrayList;
import java.util.List;

public class ProvinceBean {
    private String name;
    private List<CityBean> cityList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
