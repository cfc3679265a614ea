/*
 * Holds the startup response's youth-mode block: total usage seconds, a lock flag and a youth-mode
 * flag, each with a getter and setter.
 */
package com.veldavio.lanlinghui.entry.login;

/**
 * 启动页接口数据实体
 */
public class StartData {

    /**
     * Null until setYouthMode or the deserializer fills it.
     */
    private YouthModeBean youthMode;

    public YouthModeBean getYouthMode() {
        return youthMode;
    }

    public void setYouthMode(YouthModeBean youthMode) {
        this.youthMode = youthMode;
    }

    public static class YouthModeBean {
        /**
         * totalTime : 12600
         * lockStatus : false
         * youthModeStatus : false
         */

        private int totalTime;//累计使用时长，单位为秒
        private boolean lockStatus;//锁定状态
        private boolean youthModeStatus;//青少年模式状态

        /**
         * Value is in seconds, so the sample 12600 is 3.5 hours (12600 / 3600).
         */
        public int getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public boolean isLockStatus() {
            return lockStatus;
        }

        public void setLockStatus(boolean lockStatus) {
            this.lockStatus = lockStatus;
        }

        public boolean isYouthModeStatus() {
            return youthModeStatus;
        }

        public void setYouthModeStatus(boolean youthModeStatus) {
            this.youthModeStatus = youthModeStatus;
        }
    }
}
