/*
 * Groups a category's display data with its child tags. Each child's check flag is the only
 * mutable state. Callers can collect chosen tags by reading back the children whose flag is set.
 */
package com.veldavio.lanlinghui.entry.login;

import java.util.List;

/**
 * 职业分类 with its tags (children); color is a hex RGB without '#'.
 */
public class NewAccountTag {
    private String categoryName;
    private String categoryIcon;
    private String color;
    /**
     * Returned as held and may be null if the data has no children, so callers iterating it should
     * check first.
     */
    private List<ChildrenBean> children;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public String getColor() {
        return color;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean {
        private int categoryId;
        private String categoryName;
        private boolean check;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * Changes only this child. Nothing clears sibling flags, so several tags can be checked at
         * once.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
