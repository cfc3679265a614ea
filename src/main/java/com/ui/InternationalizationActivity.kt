/*
 * Base activity that applies the saved language and AutoSize density, and shows a non-dismissable
 * KickEachDialog on a local "KICK_EACH_ACTION" broadcast. onCreate passes the activity to
 * AppManager.addActivity and registers a receiver, and onDestroy undoes both, so any subclass must
 * call through to super.
 */
package com.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import me.jessyan.autosize.AutoSizeCompat

abstract class InternationalizationActivity : RxAppCompatActivity() {

    private lateinit var localBroadcastManager: LocalBroadcastManager
    private lateinit var localReceiver: KickEachReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.addActivity(this)
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localReceiver = KickEachReceiver(this)
        // Every live subclass instance registers its own receiver, so one broadcast reaches them
        // all, and showKickDialog keeps only the front one.
        localBroadcastManager.registerReceiver(localReceiver, IntentFilter("KICK_EACH_ACTION"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Must pair with the registration in onCreate, or LocalBroadcastManager keeps the receiver
        // and its activity reference after destruction.
        localBroadcastManager.unregisterReceiver(localReceiver)
        AppManager.finishActivity(this)
    }

    override fun attachBaseContext(newBase: Context) {
        // 获取当前的语言环境
        val language_status = Settings.language_status
        // The context is wrapped before super sees it, so resources use the language from
        // Settings.language_status.
        super.attachBaseContext(
            LanguageHelper.switchLanguage(
                newBase,
                language_status,
                true
            )
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun getResources(): Resources {
        // The density conversion is only posted to the UI thread, so this call returns without
        // waiting for it.
        this.runOnUiThread {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }

    fun showKickDialog(){
        // Only the activity currently in front shows the dialog
        val currActivity: Activity? = AppManager.currentActivity()
        if (currActivity != null && currActivity == this){
            // Back press and outside touches cannot close this dialog.
            XPopup.Builder(this)
                .hasShadowBg(true)
                .hasBlurBg(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(KickEachDialog(this)).show()
        }
    }

    /**
     * Holds a strong reference to its activity.
     */
    class KickEachReceiver(val activity: InternationalizationActivity) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            activity.showKickDialog()
        }
    }
}
