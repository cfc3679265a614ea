/*
 * Read-only creator statistics in three parts: a summary block, a list of daily views and a list
 * of per-video gains. Each summary metric comes as a total paired with an increase, and both lists
 * keep the order they were filled in.
 */
package com.veldavio.lanlinghui.entry.my;

import java.util.List;

/**
 * 创作者数据中心: totals with yesterday's increase, the last seven days' views, and yesterday's
 * added views per video.
 */
public class ComposerDataCenter {
    /**
     * Null when never filled, so check it before reading any counts.
     */
    private DataPresentationBean dataPresentation;
    /**
     * Holds however many days were filled. Nothing here enforces seven entries or any date order.
     */
    private List<NearlySevenDaysViewNumBean> nearlySevenDaysViewNum;
    /**
     * Kept in the order it was filled; nothing in this class sorts it.
     */
    private List<YesterdayAddedViewNumDescBean> yesterdayAddedViewNumDesc;

    public DataPresentationBean getDataPresentation() {
        return dataPresentation;
    }

    public List<NearlySevenDaysViewNumBean> getNearlySevenDaysViewNum() {
        return nearlySevenDaysViewNum;
    }

    public List<YesterdayAddedViewNumDescBean> getYesterdayAddedViewNumDesc() {
        return yesterdayAddedViewNumDesc;
    }

    /**
     * Pairs each metric as a total and an increase, for example sumViewNum 1200 with addedViewNum
     * 35. The increase is not computed from the total here; both are filled independently, so they
     * can disagree.
     */
    public static class DataPresentationBean {
        /**
         * The int counts cap at 2147483647, so a larger total cannot be held.
         */
        private int sumViewNum;
        private int addedViewNum;
        private int sumRewardNum;
        private int addedRewardNum;
        private int sumFavourNum;
        private int addedFavourNum;
        private int sumCollectNum;
        private int addedCollectNum;
        private int sumCommentNum;
        private int addedCommentNum;
        private int sumTranspondNum;
        private int addedTranspondNum;

        public int getSumViewNum() {
            return sumViewNum;
        }

        public int getAddedViewNum() {
            return addedViewNum;
        }

        public int getSumRewardNum() {
            return sumRewardNum;
        }

        public int getAddedRewardNum() {
            return addedRewardNum;
        }

        public int getSumFavourNum() {
            return sumFavourNum;
        }

        public int getAddedFavourNum() {
            return addedFavourNum;
        }

        public int getSumCollectNum() {
            return sumCollectNum;
        }

        public int getAddedCollectNum() {
            return addedCollectNum;
        }

        public int getSumCommentNum() {
            return sumCommentNum;
        }

        public int getAddedCommentNum() {
            return addedCommentNum;
        }

        public int getSumTranspondNum() {
            return sumTranspondNum;
        }

        public int getAddedTranspondNum() {
            return addedTranspondNum;
        }
    }

    /**
     * One day's views; date is yyyy-MM-dd.
     */
    public static class NearlySevenDaysViewNumBean {
        private String date;
        private int viewNum;

        public String getDate() {
            return date;
        }

        /**
         * The only setter in the statistics types, so a date can be rewritten in place, for
         * example reformatted for display, while viewNum stays as filled.
         */
        public void setDate(String date) {
            this.date = date;
        }

        public int getViewNum() {
            return viewNum;
        }
    }

    /**
     * One video's title with the views it gained. There is no video id, so the title is the only
     * way to tell entries apart.
     */
    public static class YesterdayAddedViewNumDescBean {
        private String videoTitle;
        private int addedViewNum;

        public String getVideoTitle() {
            return videoTitle;
        }

        public int getAddedViewNum() {
            return addedViewNum;
        }
    }
}
