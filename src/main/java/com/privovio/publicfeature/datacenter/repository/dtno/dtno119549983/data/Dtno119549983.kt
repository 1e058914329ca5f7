/*
 * One record of a date, a trading suspension start and end, and a capital increase source and
 * type, each a string defaulting to empty.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno119549983.data

data class Dtno119549983(
    // 日期
    val date: String = "",
    // 停止交易開始時間
    val suspendTradeStart: String = "",
    // 停止交易結束時間
    val suspendTradeEnd: String = "",
    // 增資來源
    val capitalIncreaseSource: String = "",
    // 增資類型
    val capitalIncreaseType: String = ""
)
