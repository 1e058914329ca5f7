package com.privovio.publicfeature.realtimechipcondition

import com.privovio.publicfeature.stockproperty.usecase.StockCategory

/**
 * 即時籌碼選股
 *
 * @param stockId 商品代號
 * @param price 股價,default NaN
 * @param priceChangedPercentage 漲跌幅百分比
 * @param timeInSeconds 時間
 * @param realtimeCondition 即時選股資訊([com.privovio.publicfeature.realtimechipcondition.RealtimeCondition])
 * @param chipCondition 籌碼選股資訊([com.privovio.publicfeature.realtimechipcondition.ChipCondition])
 * @param tickTimeInSeconds 當前變動的報價時間(用於update item)
 */
data class RealtimeChipCondition(
    val stockId: String,
    val stockName: String,
    val category: StockCategory,
    val price: Double = Double.NaN,
    val priceChangedPercentage: Double = Double.NaN,
    val timeInSeconds: Long = 0L,
    val realtimeCondition: Int = 0,
    val chipCondition: Int = 0,
    val tickTimeInSeconds: Long = 0L
)
