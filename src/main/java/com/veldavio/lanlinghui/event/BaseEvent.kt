/*
 * Carries a success flag and payload over the event bus; the code constructor forces ok true.
 */
package com.veldavio.lanlinghui.event

/**
 * 事件总线基类
 */
open class BaseEvent<T>(var ok: Boolean, var bean: T) {

    private var code: Int = 0

    constructor(code: Int, bean: T) : this(true, bean) {
        this.code = code
    }

    fun code() = code
}
