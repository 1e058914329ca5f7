package com.privovio.publicfeature.datacenter.repository.dtno.dtno103051437.data

import java.util.Calendar

/**
 * DTNO 103051437 response
 *
 * @property date 日期(YYYYMMDD)
 * @property id 期貨商代碼
 * @property name 名稱
 * @property net 差額
 * @property returnRate 報酬率
 */
data class Dtno103051437(
    val date: Calendar,
    val id: String,
    val name: String,
    val net: Double?,
    val returnRate: Double?,
)
