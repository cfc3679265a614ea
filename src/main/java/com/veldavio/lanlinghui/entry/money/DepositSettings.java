/*
 * Holds a coin count and a list of SettingsBean options. Each option pairs a setting id with a
 * coin count and a total amount, all plain ints stored without checks.
 */
package com.veldavio.lanlinghui.entry.money;

import java.util.List;

/**
 * 充值设置
 */
public class DepositSettings {

    private int coinNum;
    private List<SettingsBean> settings;

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    /**
     * Returns the stored list itself; it is null until setSettings is called.
     */
    public List<SettingsBean> getSettings() {
        return settings;
    }

    public void setSettings(List<SettingsBean> settings) {
        this.settings = settings;
    }

    /**
     * One selectable option. depositCoinNum and totalAmount are independent ints, and no ratio or
     * conversion between them is computed here.
     */
    public static class SettingsBean {

        private int settingId;
        private int depositCoinNum;
        private int totalAmount;

        public int getSettingId() {
            return settingId;
        }

        public void setSettingId(int settingId) {
            this.settingId = settingId;
        }

        public int getDepositCoinNum() {
            return depositCoinNum;
        }

        public void setDepositCoinNum(int depositCoinNum) {
            this.depositCoinNum = depositCoinNum;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
