package com.privovio.publicfeature.datacenter.repository.dtno.dtno87549508.data

/**
 * @param industryId 產業ID
 * @param dataCount 幾條資料
 */
data class DayKDataParam(
    val industryId: String,
    val dataCount: Int
)
