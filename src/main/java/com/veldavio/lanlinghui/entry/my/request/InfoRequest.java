/*
 * Write-only request body for profile edits: every field has a setter and none has a getter, and
 * unset fields stay null.
 */
package com.veldavio.lanlinghui.entry.my.request;

public class InfoRequest {
    /**
     * Whether a null field is sent or left out depends on the serializer, not on this class.
     */
    private String avatar;
    private String city;
    private String province;
    private String nickname;
    private String signature;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
