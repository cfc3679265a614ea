/*
 * One page of LiveAccount records, with page number and total as strings.
 */
package com.veldavio.txlive

data class OnlineAccount(
    val pageNo: String,
    val records: List<LiveAccount>,
    val totalNum: String
)
