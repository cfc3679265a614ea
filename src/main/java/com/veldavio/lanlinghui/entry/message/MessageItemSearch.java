/*
 * Wraps one search result of five possible kinds as an item for a multi-type list. Each
 * constructor stores one payload, sets the matching type constant, and resolves a localized
 * section label from app resources. The other four payload fields stay null, so callers choose the
 * getter that matches getItemType.
 */
package com.veldavio.lanlinghui.entry.message;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;

public class MessageItemSearch implements MultiItemEntity {
    /**
     * Type codes 1 to 5, one per constructor. getItemType returns one of them so a list can tell
     * the kinds apart.
     */
    public final static int MESSAGE_SEARCH_FIREND = 1;
    public final static int MESSAGE_SEARCH_FOLLOW = 2;
    public final static int MESSAGE_SEARCH_FANS = 3;
    public final static int MESSAGE_SEARCH_GROUP = 4;
    public final static int MESSAGE_SEARCH_CHAT = 5;

    /**
     * Resolved at construction through MyApp.getInstance(), so the application instance must exist
     * before any item is built. The text does not follow later locale changes.
     */
    private String letter;
    private Firend firend;
    private Follow follow;
    private Fans fans;
    private Group group;
    private Chat chat;
    private int itemType;

    /**
     * For example, building from a Firend gives itemType 1 and the friends label, and getFollow,
     * getFans, getGroup and getChat all return null.
     */
    public MessageItemSearch(Firend firend) {
        this.firend = firend;
        this.letter = MyApp.getInstance().getString(R.string.friends);
        this.itemType = MESSAGE_SEARCH_FIREND;
    }

    public MessageItemSearch(Follow follow) {
        this.follow = follow;
        this.letter = MyApp.getInstance().getString(R.string.follow2);
        this.itemType = MESSAGE_SEARCH_FOLLOW;
    }

    public MessageItemSearch(Fans fans) {
        this.fans = fans;
        this.letter = MyApp.getInstance().getString(R.string.fans);
        this.itemType = MESSAGE_SEARCH_FANS;
    }

    public MessageItemSearch(Group group) {
        this.group = group;
        this.letter = MyApp.getInstance().getString(R.string.group2);
        this.itemType = MESSAGE_SEARCH_GROUP;
    }

    public MessageItemSearch(Chat chat) {
        this.chat = chat;
        this.letter = MyApp.getInstance().getString(R.string.chat_record);
        this.itemType = MESSAGE_SEARCH_CHAT;
    }

    @Override
    public int getItemType() {
        // Set once by whichever constructor ran and never changed, because there is no setter.
        return itemType;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * Each payload getter returns null unless the item was built from that kind.
     */
    public Firend getFirend() {
        return firend;
    }

    public Fans getFans() {
        return fans;
    }

    public Follow getFollow() {
        return follow;
    }

    public Group getGroup() {
        return group;
    }

    public Chat getChat() {
        return chat;
    }
}
