/*
 * Receives login-state changes pushed by LoginSubject.notifyObserver.
 */
package com.veldavio.lanlinghui.ext

/**
 * 登录状态改变 观察者
 */
interface LoginObserver {
    fun update(loginIn:Boolean)
}
