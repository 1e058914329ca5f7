/*
 * Holds one shareholder row for a stock: year, reference date, holder name, shares held, holding
 * percentage and rank, as the field comments label them.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24161794.data

import java.util.Calendar

data class Dtno24161794(
    /** 年度 */
    val year: Int,
    /** 股票代號 */
    val stockId: String,
    /** 股票名稱 */
    val stockName: String,
    /** 日期 */
    val datumDate: Calendar,
    /** 股東名稱 */
    val shareholderName: String,
    /** 持股股數 */
    val holdingVolume: Long,
    /** 持股比例(%) */
    val shareholdingRatio: Double,
    /** 排名 */
    val rank: Int
)
