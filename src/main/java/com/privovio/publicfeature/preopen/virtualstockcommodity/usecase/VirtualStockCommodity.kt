package com.privovio.publicfeature.preopen.virtualstockcommodity.usecase

import com.privovio.publicfeature.data.AdvancedCategory
import com.privovio.publicfeature.data.RealtimeMarketType

/**
 * 虛擬盤中的商品
 *
 * @property stockId 股票代號
 * @property stockName 股票名稱
 * @property marketType 市場別
 * @property advancedCategory 進階類別
 * @property industryType 證交所類別
 * @property referencePrice 開盤參考價
 * @property limitUp 漲停價
 * @property limitDown 跌停價
 * @property marketOpenTime 早盤開盤時間 (millisecond)
 * @property marketCloseTime 早盤收盤時間 (millisecond)
 * */
data class VirtualStockCommodity(
    val stockId: String,
    val stockName: String = "",
    val marketType: RealtimeMarketType = RealtimeMarketType.Unknown,
    val advancedCategory: AdvancedCategory = AdvancedCategory.Unknown,
    val industryType: Int = 0,
    val referencePrice: Double = Double.NaN,
    val limitUp: Double = Double.NaN,
    val limitDown: Double = Double.NaN,
    val marketOpenTime: Long = 0,
    val marketCloseTime: Long = 0
)
