package com.privovio.publicfeature.datacenter.repository.dtno.dtno91544343.data

/**
 * 取得周K 線圖所需的參數。
 *
 * @property industryId 類股代碼。
 * @property dataCount 取得資料筆數。
 *
 */
data class WeekKDataParam(
    val industryId: String,
    val dataCount:Int
)
