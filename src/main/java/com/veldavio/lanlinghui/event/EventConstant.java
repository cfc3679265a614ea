/*
 * Declares integer event codes as public static final fields, numbered consecutively from 100
 * through 126 with no gaps or repeats, so each code names one kind of event. The class holds no
 * state or methods. Codes are compared by value, so a new code should take the next free number,
 * 127, to stay distinct from every existing one.
 */
package com.veldavio.lanlinghui.event;

public class EventConstant {

    public static final int EnableHomeViewpager = 100;//打开主页滑动
    public static final int DisableHomeViewpager = 101;//关闭主页滑动
    /**
     * Codes 102 to 108 have no description here; only their names tell them apart.
     */
    public static final int Unsubscribe = 102;
    public static final int SubscribeUp = 103;
    public static final int UnsubscribeById = 104;//讲堂点击取消订阅
    public static final int SubscribeById = 105;//讲堂点击订阅
    public static final int MyUnsubscribeById = 106;
    public static final int AllUnSubscribeById = 107;
    public static final int AllSubscribeById = 108;

    /**
     * Numbering runs on unbroken from 108 across the blank line above.
     */
    public static final int RevokeLogoffApply = 109;//撤销注销申请
    public static final int DynamicPermissionSetupSuccess = 110;//动态访问权限设置成功
    public static final int DeleteDynamicById = 111;//动态删除事件
    public static final int DeleteCertificate = 112;//删除证书
    public static final int SetupPaymentPasswordSuccess = 113;//设置支付密码成功
    public static final int DeleteStudyVideo = 114;//删除讲堂视频
    public static final int StudyVideoPermissionEdit = 115;//讲堂视频权限编辑
    public static final int SearchFriendGroupFollowOperate = 116;//搜索页对好友分组中关注状态进行操作
    public static final int GroupApplyStatusChange = 117;//群申请状态发生改变
    public static final int BookmarksSwitch = 118;//书签切换
    public static final int ChatMessageSend = 119;//会话界面，发送消息
    public static final int ChatMessageUpdate = 120;//会话界面，消息更新
    public static final int AddUserGroupSearchKeywordChange = 121;//搜索关键字改变
    public static final int FriendForwardSuccess = 122;//好友转发成功
    public static final int REMOVE_LEARN_VIDEO = 123;
    public static final int REMOVE_LEARN_DYNAMIC = 124;

    /**
     * 125 and 126 extend the same sequence after the blank line.
     */
    public static final int DYNAMIC_GOOD_CHANGE = 125;
    public static final int DYNAMIC_LIKE_CHANGE = 126;
}
