/*
 * Holds one picked district name in a public field.
 */
package com.veldavio.lanlinghui.entry;

public class AddressSelectedBean {
    public String districtName;
}
