package com.veldavio.lanlinghui.ext

/**
 * Alipay pay result fields (resultStatus is the status code, e.g. "9000").
 */
class PayResult {
    var resultStatus: String? = null
    var result: String? = null
    var memo: String? = null
}
