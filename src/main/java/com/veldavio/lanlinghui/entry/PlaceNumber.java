/*
 * Pairs a fixed area code with its region name. Only the public isSelect flag can change after
 * construction.
 */
package com.veldavio.lanlinghui.entry;

/**
 * 手机号归属地: area code and region name.
 */
public class PlaceNumber {
    public boolean isSelect;
    private int areaCode;
    private String regionName;

    public PlaceNumber(int areaCode, String regionName) {
        this.areaCode = areaCode;
        this.regionName = regionName;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public String getRegionName() {
        return regionName;
    }
}
