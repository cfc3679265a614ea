// Stand-in for Tencent IM SDK v2: a user's IM profile.
package com.tencent.imsdk.v2;

import java.util.HashMap;

/**
 * Keeps only the ID, nickname, face URL and custom info, while the SDK's class also carries a
 * signature, gender, birthday, role, level and friend-adding setting.
 */
public class V2TIMUserFullInfo {
    private String userID;
    private String nickName;
    private String faceUrl;
    private HashMap<String, byte[]> customInfo;

    public V2TIMUserFullInfo() {
    }

    V2TIMUserFullInfo(String userID) {
        this.userID = userID;
    }

    V2TIMUserFullInfo copy() {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo(userID);
        info.nickName = nickName;
        info.faceUrl = faceUrl;
        info.customInfo = customInfo == null ? null : new HashMap<>(customInfo);
        return info;
    }

    void update(V2TIMUserFullInfo info) {
        if (info.nickName != null) {
            nickName = info.nickName;
        }
        if (info.faceUrl != null) {
            faceUrl = info.faceUrl;
        }
        if (info.customInfo != null) {
            customInfo = new HashMap<>(info.customInfo);
        }
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public HashMap<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(HashMap<String, byte[]> customInfo) {
        this.customInfo = customInfo;
    }
}
