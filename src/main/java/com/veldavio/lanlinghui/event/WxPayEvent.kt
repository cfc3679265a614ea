package com.veldavio.lanlinghui.event

import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * 微信支付事件
 */
class WxPayEvent(resp: BaseResp) : BaseEvent<BaseResp>(true, resp)
