/*
 * Carries seven string fields together, with value equality and copy from data class.
 */
package com.veldavio.lanlinghui.ext

data class Wxbody(
    val appId: String,
    val nonceStr: String,
    val packageValue: String,
    val partnerId: String,
    val prepayId: String,
    val sign: String,
    val timestamp: String
)
