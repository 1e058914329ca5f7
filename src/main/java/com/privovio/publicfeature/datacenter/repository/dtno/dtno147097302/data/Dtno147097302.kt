package com.privovio.publicfeature.datacenter.repository.dtno.dtno147097302.data

/**
 * @param oneWeekReturnRate 一周報酬率
 * @param oneMonthReturnRate 一個月報酬率
 * @param oneQuarterReturnRate 一季報酬率
 * @param yearToDateReturnRate 年初至今報酬率
 * @param oneYearReturnRate 一年報酬率
 * */
data class Dtno147097302(
    val stockId: String,
    val stockName: String,
    val etfTypeCode: String,
    val oneWeekReturnRate: Double?,
    val oneMonthReturnRate: Double?,
    val oneQuarterReturnRate: Double?,
    val yearToDateReturnRate: Double?,
    val oneYearReturnRate: Double?,
)
