/*
 * A ranking's LiveAccount records, with their total count as a string.
 */
package com.veldavio.txlive

data class Ranking(
    val records: List<LiveAccount>,
    val totalNum: String
)
