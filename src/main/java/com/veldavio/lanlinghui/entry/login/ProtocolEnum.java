/*
 * Lists the agreement and policy documents the app can request, each constant carrying an
 * introduce string that repeats its own name.
 */
package com.veldavio.lanlinghui.entry.login;

public enum ProtocolEnum {
    RECHARGE_AGREEMENT("RECHARGE_AGREEMENT"),//充值协议
    LEVEL_DESCRIPTION("LEVEL_DESCRIPTION"),//用户等级说明
    COMPOSER_DESCRIPTION("COMPOSER_DESCRIPTION"),//作曲人说明
    BLUE_COLLAR_CONTENT_RELEASE_SPECIFICATIONS("BLUE_COLLAR_CONTENT_RELEASE_SPECIFICATIONS"),//蓝领内容发布规范
    BLUE_COLLAR_PRIVACY_POLICY("BLUE_COLLAR_PRIVACY_POLICY"),//蓝领隐私政策
    PLATFORM_NICKNAME_SPECIFICATION("PLATFORM_NICKNAME_SPECIFICATION"),//平台昵称规范
    YOUTH_MODE_DESCRIPTION("YOUTH_MODE_DESCRIPTION"),//青少年模式说明
    WITHDRAWAL_RULES("WITHDRAWAL_RULES"),//提现规则
    LIVE_ANCHOR_ENTRY_AGREEMENT("LIVE_ANCHOR_ENTRY_AGREEMENT"),//直播主播入驻协议
    RELEASE_CONTENT_AGREEMENT("RELEASE_CONTENT_AGREEMENT"),//发布内容协议
    COMPOSER_PROTOCOL("COMPOSER_PROTOCOL"),//作曲人分成协议；
    USER_AGREEMENT("USER_AGREEMENT"),//用户协议
    USER_PRIVACY_AGREEMENT("USER_PRIVACY_AGREEMENT"),//用户隐私协议
    PERSONAL_PROTECTION_AGREEMENT("PERSONAL_PROTECTION_AGREEMENT"),//个人信息保护协议
    BLUE_LOG_OFF_POLICY("BLUE_LOG_OFF_POLICY"),//蓝领注销策略
    ACTIVITY_AGREEMENT("ACTIVITY_AGREEMENT");//活动协议

    private String introduce;

    /**
     * Every introduce value is spelled the same as its constant, so getIntroduce() returns the
     * same text as name(); a renamed constant keeps its old string only if the argument is left
     * unchanged.
     */
    ProtocolEnum(String introduce){
        this.introduce=introduce;
    }

    public String getIntroduce() {
        return introduce;
    }
}
