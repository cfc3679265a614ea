package com.veldavio.lanlinghui.entry;

/**
 * 我的粉丝: a follower, in the same form as a followed account (isFollow: followed back).
 */
public class Fan extends Follow {
}
