/*
 * Holds one category's page: its name, whether the user is subscribed, and its list of contents.
 * Each ContentBean pairs an id and a title with a type string.
 */
package com.veldavio.lanlinghui.entry.study;

import java.util.List;

/**
 * 分类内容: a category, whether it is subscribed, and its contents (VIDEO or STANDARD)
 */
public class NewCategoryContent {
    private String categoryName;
    private boolean subscriptionStatus;
    private List<ContentBean> contents;

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isSubscriptionStatus() {
        return subscriptionStatus;
    }

    public List<ContentBean> getContents() {
        return contents;
    }

    /**
     * contentType stays a plain string, so an unexpected value reaches callers unchanged rather
     * than failing here.
     */
    public static class ContentBean {
        private int contentId;
        private String contentTitle;
        private String contentType;

        public int getContentId() {
            return contentId;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public String getContentType() {
            return contentType;
        }
    }
}
