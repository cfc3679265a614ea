package com.veldavio.lanlinghui.entry.my.request;

public class InfoRequest {
    private String avatar;
    private String city;
    private String province;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
