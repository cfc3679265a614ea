/*
 * Keeps a list of LoginObserver instances and broadcasts login changes to them. Every add, delete
 * and notify is posted to the main looper, so the list is only touched on the main thread and the
 * calls take effect in the order they were posted.
 */
package com.veldavio.lanlinghui.ext

import android.os.Handler
import android.os.Looper

object LoginSubject {
    private val oVector: MutableList<LoginObserver> = ArrayList()
    private val mMainHandler: Handler = Handler(Looper.getMainLooper())

    fun addObserver(observer: LoginObserver) {
        this.mMainHandler.post {
            if (!oVector.contains(observer)) {
                oVector.add(observer)
            }
        }
    }

    fun deleteObserver(observer: LoginObserver) {
        this.mMainHandler.post {
            if (oVector.contains(observer)) {
                oVector.remove(observer)
            }
        }
    }

    fun notifyObserver(loginIn:Boolean) {
        this.mMainHandler.post {
            for (element in oVector) {
                element.update(loginIn)
            }
        }
    }
}
