/*
 * Each overlay action maps to one method; seekVideo carries a progress value rather than a plain
 * click.
 */
package com.veldavio.lanlinghui.base.listener;

/**
 * Clicks on the short-video operator overlay (VideoOperatorView).
 */
public interface OnVideoOperatorViewClickListener {

    void onLogin();

    void onClickUserAvatar();

    void onClickFocus();

    void onClickGift();

    void onClickShare();

    void onClickComment();

    void onClickFavorite();

    void onClickGive();

    void onSingleClick();

    void seekVideo(int progress);
}
