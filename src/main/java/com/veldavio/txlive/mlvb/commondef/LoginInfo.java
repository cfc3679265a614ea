package com.veldavio.txlive.mlvb.commondef;

/**
 * The live module's login: IM app id, backend account id, IM user id and signature, profile.
 */
public class LoginInfo {
    public long sdkAppID;
    public int accountId;
    public String userID;
    public String userSig;
    public String userName;
    public String userAvatar;

    public LoginInfo(long sdkAppID, int accountId, String userID, String userSig, String userName, String userAvatar) {
        this.sdkAppID = sdkAppID;
        this.accountId = accountId;
        this.userID = userID;
        this.userSig = userSig;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }
}
