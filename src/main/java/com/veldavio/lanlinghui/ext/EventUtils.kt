/*
 * Thin helpers around the default EventBus: activities and fragments register and unregister
 * themselves, and postEvent sends a BaseEvent to the registered subscribers.
 */
package com.veldavio.lanlinghui.ext

import android.app.Activity
import androidx.fragment.app.Fragment
import com.veldavio.lanlinghui.event.BaseEvent
import org.greenrobot.eventbus.EventBus

/**
 * 注册EventBus
 */
fun Activity.registerEvent(){
    // Checking isRegistered first keeps a repeated call from registering the same object twice,
    // which EventBus rejects.
    if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this)
    }
}

/**
 * 注销EventBus
 */
fun Activity.unregisterEvent(){
    EventBus.getDefault().unregister(this)
}

/**
 * 注册EventBus
 */
fun Fragment.registerEvent(){
    if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this)
    }
}

/**
 * 注销EventBus
 */
fun Fragment.unregisterEvent(){
    EventBus.getDefault().unregister(this)
}

fun <T> postEvent(event:BaseEvent<T>){
    EventBus.getDefault().post(event)
}
