/*
 * One bill row, used as an item in a multi-type list. The kind is the public itemType field, which
 * getItemType returns. The no-argument constructor leaves itemType at 0, which equals
 * BILL_BALANCE, until setItemType runs. The BeanRecord constructor sets it to BILL_BEAN and keeps
 * the wrapped record, while the flat fields keep their defaults.
 */
package com.veldavio.lanlinghui.entry.money;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 账单
 */
public class BillEntry implements MultiItemEntity {
    /**
     * Type codes run from -1 to 9. BILL_ALL is -1, so it differs from every concrete code 0 to 9.
     */
    public static final int BILL_ALL = -1;
    public static final int BILL_BALANCE = 0;
    public static final int BILL_PAY = 1;
    public static final int BILL_COIN = 2;
    public static final int BILL_LIVE = 3;
    public static final int BILL_REWARD = 4;
    public static final int BILL_CREATIVE = 5;
    public static final int BILL_BEAN = 6;
    public static final int BILL_WITHDRAWAL = 7;
    public static final int BILL_PUBLISH_VIDEO = 8;
    public static final int BILL_VIDEO_NUM = 9;
    /**
     * Public and also settable, so code can change it directly or through setItemType. Its default
     * of 0 makes an untouched entry report BILL_BALANCE.
     */
    public int itemType;

    private String detailType;
    private String detailTypeValue;
    private String createTime;//変化時刻
    private int curAmount;
    private String orderType;
    private int detailId;
    /**
     * Stored as given; nothing here relates it to curAmount.
     */
    private int changeAmount;

    public int getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(int changeAmount) {
        this.changeAmount = changeAmount;
    }

    /**
     * Declared among the methods, but it is a plain field like the others, with its own getter and
     * setter.
     */
    private int withdrawAmount;

    /**
     * Leaves every field at its default: null strings, 0 ints and a null beanRecord.
     */
    public BillEntry() {
    }


    //资产
    private BillBean.BeanRecord beanRecord;

    /**
     * For example, an entry built from a BeanRecord reports type 6, while getDetailType and
     * getCreateTime return null. The row's data must be read through getBeanRecord.
     */
    public BillEntry(BillBean.BeanRecord beanRecord) {
        this.beanRecord = beanRecord;
        this.itemType = BILL_BEAN;
    }

    @Override
    public int getItemType() {

        // Returns the field directly, so it reflects any later setItemType call or direct write.
        return this.itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getWithdrawAmount() {
        return withdrawAmount;
    }


    public void setWithdrawAmount(int withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public String getDetailTypeValue() {
        return detailTypeValue;
    }

    public void setDetailTypeValue(String detailTypeValue) {
        this.detailTypeValue = detailTypeValue;
    }

    /**
     * 変化時刻
     *
     * @return
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 変化時刻
     *
     * @param createTime
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 現在の財産量
     *
     * @return
     */
    public int getCurAmount() {
        return curAmount;
    }

    /**
     * 現在の財産量
     *
     * @param curAmount
     */
    public void setCurAmount(int curAmount) {
        this.curAmount = curAmount;
    }

    /**
     * タイプコード
     *
     * @return
     */
    public String getOrderType() {
        return orderType;
    }

    /**
     * タイプコード
     *
     * @param orderType
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * 流れid
     *
     * @return
     */
    public int getDetailId() {
        return detailId;
    }

    /**
     * 流れid
     *
     * @param detailId
     */
    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    /**
     * Null unless the entry was built with the BeanRecord constructor.
     */
    public BillBean.BeanRecord getBeanRecord() {
        return beanRecord;
    }
}
