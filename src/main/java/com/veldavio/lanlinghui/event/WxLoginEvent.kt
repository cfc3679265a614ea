package com.veldavio.lanlinghui.event

import com.veldavio.lanlinghui.entry.Either
import com.veldavio.lanlinghui.ext.WxResult

/**
 * 微信登录的事件
 */
class WxLoginEvent(either: Either<WxResult, Throwable?>) :
    BaseEvent<Either<WxResult, Throwable?>>(
        true,
        either
    )
