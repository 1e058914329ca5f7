package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.day.data

/**
 * MTM筆記(日報酬) Response.
 *
 * @property date 日期
 * @property dailyReturnRate 日報酬率
 * @property unitTimestamp 日期轉換UnitTimeStamp
 */
data class MTMNoteDayResponse(
    val date: String,
    val dailyReturnRate: String,
    val unitTimestamp: String
)
