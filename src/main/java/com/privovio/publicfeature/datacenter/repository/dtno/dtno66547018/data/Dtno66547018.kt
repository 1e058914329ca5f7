package com.privovio.publicfeature.datacenter.repository.dtno.dtno66547018.data

/**
 * Every field is a nullable String, so numbers stay as raw text.
 */
data class Dtno66547018(
    val yearAndMonth: String?,//年月
    val name: String?,//項目名子
    val value: String?,//數值
    val unit: String?,//單位
    val remark: String?,//期別
    val formerValue: String?,//前期值
    val total: String?,//累計
    val difference: String?,//比較
    val growthRate : String?,//增長率(%)
)
