package com.privovio.publicfeature.datacenter.repository.dtno.dtno9035059.data

import java.util.Calendar

/**
 * 股票持股資訊
 *
 * @param date 交易日期
 * @param fundId 基金ID
 * @param shareHolding 持股數
 * @param shareHoldingPercentage 持股比例
 */
data class Dtno9035059(
    val date: Calendar,
    val fundId: String,
    val shareHolding: Double,
    val shareHoldingPercentage: Double
)
