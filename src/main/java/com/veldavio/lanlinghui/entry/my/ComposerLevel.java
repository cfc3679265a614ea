/*
 * Read-only creator level: a level name and a list of yesterday's point gains grouped by kind.
 */
package com.veldavio.lanlinghui.entry.my;

import java.util.List;

/**
 * 创作者等级
 */
public class ComposerLevel {
    private String levelName;
    private List<YesterdayAddedBean> yesterdayAdded;

    public String getLevelName() {
        return levelName;
    }

    public List<YesterdayAddedBean> getYesterdayAdded() {
        return yesterdayAdded;
    }

    /**
     * Yesterday's points of one kind (detailType), how often they were earned and their sum.
     */
    public static class YesterdayAddedBean {
        /**
         * A raw String code, so unknown kinds pass through unchanged.
         */
        private String detailType;
        private int addedIntegralCount;
        private int addedIntegralSum;

        public String getDetailType() {
            return detailType;
        }

        /**
         * Count and sum are independent ints and no average is stored. For example, a count of 3
         * with a sum of 30 means three earnings that total 30 points.
         */
        public int getAddedIntegralCount() {
            return addedIntegralCount;
        }

        public int getAddedIntegralSum() {
            return addedIntegralSum;
        }
    }
}
