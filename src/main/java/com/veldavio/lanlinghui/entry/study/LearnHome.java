package com.veldavio.lanlinghui.entry.study;

import java.util.List;

/**
 * 学习首页: subscribed and all categories, and learning videos to watch
 */
public class LearnHome {
    private List<LearnTag> subscriptions;
    private List<LearnTag> categories;
    private List<CategoryVideo> learnVideos;

    public List<LearnTag> getSubscriptions() {
        return subscriptions;
    }

    public List<LearnTag> getCategories() {
        return categories;
    }

    public List<CategoryVideo> getLearnVideos() {
        return learnVideos;
    }
}
