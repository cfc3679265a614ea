/*
 * Declares the wallet endpoints as a Retrofit interface: the wallet itself, deposit settings and
 * deposits, rewarding a short video and the gift list, withdrawal info and two kinds of
 * withdrawal, bank cards, eleven bill listings and one bill's detail. Every method returns a
 * Flowable of the shared BaseResp envelope, and no request is sent until that Flowable is
 * subscribed. The methods share no state and need no call order; each request is built only from
 * its own arguments.
 */
package com.veldavio.lanlinghui.net.service;

import com.veldavio.lanlinghui.entry.MoneyPayResult;
import com.veldavio.lanlinghui.entry.comment.LiveGift;
import com.veldavio.lanlinghui.entry.money.BankCard;
import com.veldavio.lanlinghui.entry.money.BillBalance;
import com.veldavio.lanlinghui.entry.money.BillBean;
import com.veldavio.lanlinghui.entry.money.BillCoin;
import com.veldavio.lanlinghui.entry.money.BillCreative;
import com.veldavio.lanlinghui.entry.money.BillDetailBean;
import com.veldavio.lanlinghui.entry.money.BillEntry;
import com.veldavio.lanlinghui.entry.money.BillListBean;
import com.veldavio.lanlinghui.entry.money.BillLive;
import com.veldavio.lanlinghui.entry.money.BillPay;
import com.veldavio.lanlinghui.entry.money.BillReward;
import com.veldavio.lanlinghui.entry.money.DepositSettings;
import com.veldavio.lanlinghui.entry.money.Wallet;
import com.veldavio.lanlinghui.entry.money.WithdrawInfoBean;
import com.veldavio.lanlinghui.entry.money.request.BankCardRequest;
import com.veldavio.lanlinghui.entry.money.request.DepositRequest;
import com.veldavio.lanlinghui.entry.money.request.WithdrawEnterpriseRequest;
import com.veldavio.lanlinghui.entry.money.request.WithdrawRequest;
import com.veldavio.lanlinghui.entry.publish.request.RewardRequest;
import com.veldavio.lanlinghui.net.BaseResp;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 钱包
 */
public interface MoneyService {
    /**
     * Joined to the front of every path at compile time. Being empty, it leaves each path starting
     * with a slash, and Retrofit resolves such a path against the base URL's host, dropping any
     * path segment the base URL has.
     */
    String PREFIX = "";

    @GET(PREFIX + "/app/v1/my/wallet")
    Flowable<BaseResp<Wallet>> wallet();

    /**
     * 充值设置
     */
    @GET(PREFIX + "/app/v1/deposit/settings")
    Flowable<BaseResp<DepositSettings>> depositSettings();

    /**
     * 充值 payType: WX, ALI, BALANCE
     */
    @POST(PREFIX + "/app/v1/my/deposit")
    Flowable<BaseResp<MoneyPayResult>> deposit(@Body DepositRequest request);

    /**
     * 打赏短视频
     */
    @POST(PREFIX + "/app/v1/share/video/{videoId}/reward")
    Flowable<BaseResp<Object>> rewardVideo(@Path("videoId") int videoId, @Body RewardRequest request);

    /**
     * The gift list arrives as a bare List inside the envelope, so an empty list is a normal
     * answer with no paging data around it.
     */
    @GET(PREFIX + "/app/v1/gifts")
    Flowable<BaseResp<List<LiveGift>>> fetchVideoGifts();

    /**
     * Withdrawal info has its own GET. The two withdrawal posts below answer with Object, so their
     * outcome is known only from the envelope, not from a typed payload.
     */
    @GET(PREFIX + "/app/v1/my/withdraw/info")
    Flowable<BaseResp<WithdrawInfoBean>> withdrawInfo();

    @POST(PREFIX + "/app/v1/my/withdraw")
    Flowable<BaseResp<Object>> withdraw(@Body WithdrawRequest request);

    @POST(PREFIX + "/app/v1/my/withdraw/enterprise")
    Flowable<BaseResp<Object>> withdrawEnterprise(@Body WithdrawEnterpriseRequest request);

    /**
     * Shares its path with addCard; only the HTTP method tells listing (GET) from adding (POST).
     */
    @GET(PREFIX + "/app/v1/my/bank/cards")
    Flowable<BaseResp<List<BankCard>>> listCard();

    @POST(PREFIX + "/app/v1/my/bank/cards")
    Flowable<BaseResp<Object>> addCard(@Body BankCardRequest request);

    /**
     * 账单 startDate: yyyy-MM
     */
    @GET(PREFIX + "/app/v1/my/bills/all")
    Flowable<BaseResp<BillBalance>> billAll(@Query("startDate") String startDate, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Every bill listing takes the same three query values as billAll and passes them on
     * unchanged. No range check is made here on pageNo or pageSize, and Retrofit leaves a null
     * startDate out of the query.
     */
    @GET(PREFIX + "/app/v1/my/bills/balance")
    Flowable<BaseResp<BillBalance>> billBalance(@Query("startDate") String startDate, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET(PREFIX + "/app/v1/my/bills/pay")
    Flowable<BaseResp<BillPay>> billPay(@Query("startDate") String startDate, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET(PREFIX + "/app/v1/my/bills/coin")
    Flowable<BaseResp<BillCoin>> billCoin(@Query("startDate") String startDate, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET(PREFIX + "/app/v1/my/bills/live")
    Flowable<BaseResp<BillLive>> billLive(@Query("startDate") String startDate, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET(PREFIX + "/app/v1/my/bills/reward")
    Flowable<BaseResp<BillReward>> billReward(@Query("startDate") String startDate, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET(PREFIX + "/app/v1/my/bills/creative")
    Flowable<BaseResp<BillCreative>> billCreative(@Query("startDate") String startDate, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET(PREFIX + "/app/v1/my/bills/bean")
    Flowable<BaseResp<BillBean>> billBean(@Query("startDate") String startDate, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Unlike the other listings, withdrawals come back as a plain List of BillEntry instead of a
     * bill wrapper type.
     */
    @GET(PREFIX + "/app/v1/my/bills/withdraw")
    Flowable<BaseResp<List<BillEntry>>> billWithdraw(@Query("startDate") String startDate, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * This and billView share the BillListBean result type, so the same result class describes
     * both pages.
     */
    @GET(PREFIX + "/app/v1/my/bills/creative/reward")
    Flowable<BaseResp<BillListBean>> billCreativeReward(@Query("startDate") String startDate, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET(PREFIX + "/app/v1/my/bills/view")
    Flowable<BaseResp<BillListBean>> billView(@Query("startDate") String startDate, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Uses the singular bill segment: the id fills the path and type goes as a query value.
     * Retrofit drops a null type from the URL.
     */
    @GET(PREFIX + "/app/v1/my/bill/{detailId}")
    Flowable<BaseResp<BillDetailBean>> getBillDetail(@Path("detailId") int detailId, @Query("type") String type);
}
