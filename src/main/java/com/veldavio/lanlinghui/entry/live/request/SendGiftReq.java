/*
 * Request pairing a live room id with a gift id, both fixed at construction.
 */
package com.veldavio.lanlinghui.entry.live.request;

public class SendGiftReq {

    /**
     * liveId : 直播间id
     * giftId : 礼物id
     */

    private int liveId;
    private int giftId;

    public SendGiftReq(int liveId,int giftId){
        this.liveId = liveId;
        this.giftId = giftId;
    }
}
