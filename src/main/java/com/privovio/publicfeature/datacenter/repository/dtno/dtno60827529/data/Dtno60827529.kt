package com.privovio.publicfeature.datacenter.repository.dtno.dtno60827529.data

/**
 * @param code 股票代碼
 * @param name 股票名稱
 * @param yearAndMonth 年月
 * @param value 金額
 * @param unit 單位
 */
data class Dtno60827529(
    val code: String?,
    val name: String?,
    val yearAndMonth: String?,
    val value: String?,
    val unit: String?
)
