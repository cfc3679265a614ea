/*
 * Public-field request naming a commodity, its SKU and a list status string.
 */
package com.veldavio.lanlinghui.entry.live.request;

//直播间商品状态
public class GoodsActiveReq {
    public String commodityId;
    public String skuId;
    public String liveListStatus;
}
