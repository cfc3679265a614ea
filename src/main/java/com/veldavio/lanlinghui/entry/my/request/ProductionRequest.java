/*
 * Wraps one boolean switch value that the constructor sets and nothing changes later.
 */
package com.veldavio.lanlinghui.entry.my.request;

//生产防护
public class ProductionRequest {
    private boolean productionProtectSwitch;

    public ProductionRequest(boolean productionProtectSwitch) {
        this.productionProtectSwitch = productionProtectSwitch;
    }
}
