/*
 * Holds wallet amounts from several sources as ints, plus withdrawal rules and counters. Private
 * fields go through getters and setters. The enterprise and daily withdrawal limits and counters
 * are public fields, read and written directly without accessors. No method compares a counter
 * with its limit. For example, curEnterpriseMonthWithdrawNum and enterpriseMonthWithdrawNum are
 * only stored, and nothing in this class checks whether the monthly limit is reached.
 */
package com.veldavio.lanlinghui.entry.money;

/**
 * 钱包相关
 */
public class Wallet {
    //学豆
    private int beanNum;

    private int balance;//我的余额
    private int liveIncomeAmount;//直播收益
    private int learnVideoRewardIncomeAmount;//学习素材打赏
    private int learnVideoPublishRewardAmount;//发布素材收益
    private int creativeRewardAmount;//创作空间打赏

    public int getBeanNum() {
        return beanNum;
    }

    public void setBeanNum(int beanNum) {
        this.beanNum = beanNum;
    }

    /**
     * The matching setter, setBalance, appears further down after the coin accessors.
     */
    public int getBalance() {
        return balance;
    }

    //企业相关
    private boolean withdrawStatus;//true-可以申请,false-不可以申请
    /**
     * The withdrawal window is given as start and end day numbers plus start and end times. The
     * times are kept as strings and not parsed here.
     */
    public int enterpriseMonthApplyWithdrawStartDay;
    public int enterpriseMonthApplyWithdrawEndDay;
    public String enterpriseMonthApplyWithdrawStartTime;
    public String enterpriseMonthApplyWithdrawEndTime;
    public int enterpriseMonthWithdrawNum;//每月限制申请次数
    public int curEnterpriseMonthWithdrawNum;//当月已申请次数
    /**
     * Public with no accessor, like the neighboring limit fields, so it is read or written
     * directly.
     */
    public int enterpriseWithdrawLowerAmount;

    /**
     * Private with a getter and setter, unlike the public withdrawal fields around it.
     */
    private int coinNum;
    /**
     * These daily limits and today's count are public ints stored as received. Nothing here
     * increments todayWithdrawCount or checks it against dayWithdrawNum.
     */
    public int eachWithdrawLowerAmount;
    public int dayWithdrawNum;
    public int dayWithdrawUpperAmount;
    public int todayWithdrawCount;


    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getLiveIncomeAmount() {
        return liveIncomeAmount;
    }

    public void setLiveIncomeAmount(int liveIncomeAmount) {
        this.liveIncomeAmount = liveIncomeAmount;
    }

    /**
     * 学习素材打赏
     *
     * @return
     */
    public int getLearnVideoRewardIncomeAmount() {
        return learnVideoRewardIncomeAmount;
    }

    /**
     * 学习素材打赏
     *
     * @param learnVideoRewardIncomeAmount
     */
    public void setLearnVideoRewardIncomeAmount(int learnVideoRewardIncomeAmount) {
        this.learnVideoRewardIncomeAmount = learnVideoRewardIncomeAmount;
    }

    /**
     * Stored independently of balance; nothing here adds the reward amounts into the balance.
     */
    public int getCreativeRewardAmount() {
        return creativeRewardAmount;
    }

    public void setCreativeRewardAmount(int creativeRewardAmount) {
        this.creativeRewardAmount = creativeRewardAmount;
    }

    /**
     * 发布素材收益
     *
     * @return
     */
    public int getLearnVideoPublishRewardAmount() {
        return learnVideoPublishRewardAmount;
    }

    /**
     * 发布素材收益
     *
     * @param learnVideoPublishRewardAmount
     */
    public void setLearnVideoPublishRewardAmount(int learnVideoPublishRewardAmount) {
        this.learnVideoPublishRewardAmount = learnVideoPublishRewardAmount;
    }

    /**
     * 是否能申请
     *
     * @return
     */
    public boolean isWithdrawStatus() {
        return withdrawStatus;
    }

    /**
     * 是否能申请
     *
     * @param withdrawStatus
     */
    public void setWithdrawStatus(boolean withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }
}
