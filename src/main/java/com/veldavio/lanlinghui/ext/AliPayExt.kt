/*
 * Runs an Alipay payment off the main thread and reports its outcome. payAli wraps the order
 * string in a Flowable, calls PayTask.payV2 on an IO thread, copies the resultStatus, result and
 * memo entries of the returned map into a PayResult, then switches to the main thread. There it
 * shows a centered toast chosen by the status and finally passes the PayResult to the caller's
 * callback. The constants below are the status strings that the when branches match against.
 */
package com.veldavio.lanlinghui.ext

import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import com.alipay.sdk.app.PayTask
import com.veldavio.lanlinghui.MyApp
import com.veldavio.lanlinghui.R
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.drakeet.support.toast.ToastCompat

const val ALI_PAY_SUCCESSFUL = "9000"      //支付成功
const val ALI_PAY_BEING = "8000"           //支付结果确认中
const val ALI_PAY_FAILED = "4000"          //支付失败
const val ALI_PAY_USER_CANCELLATION = "6001"   //用户取消
const val ALI_PAY_NETWORK_ERROR = "6002"   //网络连接错误
const val ALI_PAY_REPEAT_REQUESTS = "5000" //重复请求
const val ALI_PAY_UNKNOWN = "6004"         //支付结果未知

/**
 * payV2 blocks until the payment flow ends, which is why subscribeOn moves it to the IO scheduler.
 * The returned Disposable lets the caller cancel, and disposing before delivery skips both the
 * toast and the callback.
 */
fun RxAppCompatActivity.payAli(orderInfo: String, result: (PayResult) -> Unit): Disposable {
    return Flowable.just(orderInfo)
        .map { PayTask(this).payV2(orderInfo, true) }
        .map { payResult ->
            val resultStatus = PayResult()
            // Keys other than these three are ignored, and a missing key leaves that PayResult
            // field unset.
            payResult.keys.forEach {
                when {
                    TextUtils.equals(it, "resultStatus") -> resultStatus.resultStatus = payResult[it]
                    TextUtils.equals(it, "result") -> resultStatus.result = payResult[it]
                    TextUtils.equals(it, "memo") -> resultStatus.memo = payResult[it]
                }
            }
            resultStatus
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { payResult ->
            ToastCompat.makeText(
                MyApp.getInstance().applicationContext,
                when (payResult.resultStatus) {
                    // Any status not listed here, including a null one, falls through to the
                    // generic other-errors message.
                    ALI_PAY_SUCCESSFUL -> getString(
                        R.string.payment_successful
                    )
                    ALI_PAY_BEING -> getString(R.string.processing)
                    ALI_PAY_FAILED -> getString(R.string.payment_failed)
                    ALI_PAY_NETWORK_ERROR -> getString(R.string.network_connection_error)
                    ALI_PAY_REPEAT_REQUESTS -> getString(R.string.repeat_request)
                    ALI_PAY_USER_CANCELLATION -> getString(R.string.payment_cancellation)
                    ALI_PAY_UNKNOWN -> getString(R.string.payment_result_unknown)
                    else -> getString(R.string.other_payment_errors)
                },
                Toast.LENGTH_SHORT
            ).apply {
                setGravity(Gravity.CENTER, 0, 0)
                setText(
                    when (payResult.resultStatus) {
                        ALI_PAY_SUCCESSFUL -> getString(R.string.payment_successful)
                        ALI_PAY_BEING -> getString(R.string.processing)
                        ALI_PAY_FAILED -> getString(R.string.payment_failed)
                        ALI_PAY_NETWORK_ERROR -> getString(R.string.network_connection_error)
                        ALI_PAY_REPEAT_REQUESTS -> getString(R.string.repeat_request)
                        ALI_PAY_USER_CANCELLATION -> getString(R.string.payment_cancellation)
                        ALI_PAY_UNKNOWN -> getString(R.string.payment_result_unknown)
                        else -> getString(R.string.other_payment_errors)
                    }
                )
            }.show()
            // The callback runs on the main thread after the toast for every status, so callers
            // must inspect resultStatus themselves.
            result.invoke(payResult)
        }
}
