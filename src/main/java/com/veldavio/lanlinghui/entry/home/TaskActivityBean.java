/*
 * Carries the task-center summary: one total plus twelve fixed task slots. Each slot holds a score
 * and a status, both as strings. The slots are separate named fields rather than a list, so
 * callers read each through its own getter, and a slot missing from the data stays null.
 */
package com.veldavio.lanlinghui.entry.home;

/**
 * 任务中心: the total earned (in fen) and the state of the twelve tasks.
 */
public class TaskActivityBean {
    private int totalAmount;
    /**
     * There is no index-based access, so supporting a further task means adding another field and
     * getter.
     */
    private ActivityBean activity1;
    private ActivityBean activity2;
    private ActivityBean activity3;
    private ActivityBean activity4;
    private ActivityBean activity5;
    private ActivityBean activity6;
    private ActivityBean activity7;
    private ActivityBean activity8;
    private ActivityBean activity9;
    private ActivityBean activity10;
    private ActivityBean activity11;
    private ActivityBean activity12;

    public int getTotalAmount() {
        return totalAmount;
    }

    public ActivityBean getActivity1() {
        return activity1;
    }

    public ActivityBean getActivity2() {
        return activity2;
    }

    public ActivityBean getActivity3() {
        return activity3;
    }

    public ActivityBean getActivity4() {
        return activity4;
    }

    public ActivityBean getActivity5() {
        return activity5;
    }

    public ActivityBean getActivity6() {
        return activity6;
    }

    public ActivityBean getActivity7() {
        return activity7;
    }

    public ActivityBean getActivity8() {
        return activity8;
    }

    public ActivityBean getActivity9() {
        return activity9;
    }

    public ActivityBean getActivity10() {
        return activity10;
    }

    public ActivityBean getActivity11() {
        return activity11;
    }

    public ActivityBean getActivity12() {
        return activity12;
    }

    /**
     * activityStatus: NOT_COMPLETED, COMPLETED (reward to claim) or REACHED (claimed).
     */
    public static class ActivityBean {
        /**
         * Kept as text. A caller that needs a number must parse it and handle null or non-numeric
         * values.
         */
        private String score;
        /**
         * Matched as a plain string. A null or unrecognized value equals none of the statuses
         * named above.
         */
        private String activityStatus;

        public String getScore() {
            return score;
        }

        public String getActivityStatus() {
            return activityStatus;
        }
    }
}
