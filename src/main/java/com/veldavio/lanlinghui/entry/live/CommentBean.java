/*
 * Represents one live-room list entry (a comment, barrage or gift) for a multi-type adapter, which
 * picks the view type from its CommentType. The username and message getters strip HTML before
 * returning, turning <br/> into newlines.
 */
package com.veldavio.lanlinghui.entry.live;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldavio.lanlinghui.ui.live.view.ShowGiftBean;
import com.veldavio.txlive.common.bean.CommentType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  评论、弹幕、礼物bean
 */
public class CommentBean implements MultiItemEntity {
    public CommentType commentType;
    private int accountId;
    private String username;
    private String msg;//评论、弹幕内容
    private ShowGiftBean giftBean;

    public int getAccountId() {
        return accountId;
    }

    public String getUsername() { return getHTMLStr(username);}

    public String getMsg() {
        return getHTMLStr(msg);
    }

    public ShowGiftBean getGiftBean() {
        return giftBean;
    }

    /**
     * Returns "" for null or empty input; otherwise replaces each <br/> (any case) with a newline,
     * then deletes every remaining <...> tag, so "a<BR/><b>b</b>" becomes "a\nb". The br pass must
     * run first or the tag pass would delete it.
     */
    private String getHTMLStr(String text) {
        if (TextUtils.isEmpty(text)) return "";
        Pattern p = Pattern.compile(
                "<br/>", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);
        String strNoBr = m.replaceAll("\n");
        Pattern p2 = Pattern.compile(
                "<[^>]+>", Pattern.CASE_INSENSITIVE);
        Matcher m2 = p2.matcher(strNoBr);
        String strNoHtml = m2.replaceAll("");
        return strNoHtml;
    }


    @Override
    public int getItemType() {
        // commentType must be set before the adapter asks for a type, since the no-arg constructor
        // leaves it null.
        return commentType.type;
    }

    public CommentBean() {
    }

    public CommentBean(CommentType type, int accountId, String username, String msg) {
        this.commentType = type;
        this.accountId = accountId;
        this.username = username;
        this.msg = msg;
    }

    public CommentBean(int accountId, String username, ShowGiftBean giftBean) {
        // Gift entries have no msg, so getMsg returns an empty string for them.
        this.commentType = CommentType.GIFT;
        this.accountId = accountId;
        this.username = username;
        this.giftBean = giftBean;
    }
}
