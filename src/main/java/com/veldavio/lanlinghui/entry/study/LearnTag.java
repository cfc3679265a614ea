/*
 * A learning category as an id and a name, both exposed only through getters.
 */
package com.veldavio.lanlinghui.entry.study;

/**
 * 学习分类(标签)
 */
public class LearnTag {
    private int categoryId;
    private String categoryName;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
