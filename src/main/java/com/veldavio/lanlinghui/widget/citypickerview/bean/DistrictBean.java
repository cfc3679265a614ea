/*
 * Named district; toString returns the name for list display.
 */
package com.veldavio.lanlinghui.widget.citypickerview.bean;

public class DistrictBean {
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
