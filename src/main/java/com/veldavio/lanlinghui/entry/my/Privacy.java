package com.veldavio.lanlinghui.entry.my;

/**
 * 隐私设置: whether others may keep copies of my works.
 */
public class Privacy {
    private boolean productionProtectSwitch;

    public boolean isProductionProtectSwitch() {
        return productionProtectSwitch;
    }
}
