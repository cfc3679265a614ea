/*
 * Serializable holder of anchor-application data: real name, ID card picture paths, fan counts and
 * two condition flags.
 */
package com.veldavio.lanlinghui.entry.login;

import java.io.Serializable;

/**
 * 设置用户主播信息
 */
public class ApplyAnchorInfo implements Serializable {
    public String realname;
    public String idcardNormalPicture;
    public String idcardReversePicture;
    public int minFansNum;//所需粉丝量
    public int myFansNum;//自己的粉丝量

    public boolean certificateStatus;//身份认证条件
    public boolean confirmFansNum;//粉丝数量条件
}
