package com.veldavio.lanlinghui.event

import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * 微信分享的事件
 */
class WxShareEvent(resp: BaseResp) : BaseEvent<BaseResp>(true, resp)
