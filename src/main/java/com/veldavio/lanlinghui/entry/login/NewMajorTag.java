/*
 * One selectable tag. Id and name are read-only, while isSelect is a public flag callers change
 * directly.
 */
package com.veldavio.lanlinghui.entry.login;

public class NewMajorTag {
    public boolean isSelect;
    private int categoryId;
    private String categoryName;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
