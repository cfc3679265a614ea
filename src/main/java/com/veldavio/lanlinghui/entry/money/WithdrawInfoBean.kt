package com.veldavio.lanlinghui.entry.money

import java.math.BigDecimal

//提现需要的bean
data class WithdrawInfoBean(
    var minAmount: BigDecimal, //最小提现金额,
    var remarks: String //备注
)
