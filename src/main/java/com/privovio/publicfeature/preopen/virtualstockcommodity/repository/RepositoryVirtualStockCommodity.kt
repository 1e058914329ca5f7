package com.privovio.publicfeature.preopen.virtualstockcommodity.repository

/**
 * 虛擬商品 Repo
 * @param stockId 商品代碼/股號
 * @param stockName 商品名稱/股名
 * @param marketType 市場別
 * @param industryType 產業別
 * @param advancedCategory 進階類別
 * @param referencePrice 昨收
 * @param limitUp 漲停價
 * @param limitDown 跌停價
 * @param marketOpenTime 開盤時間
 * @param marketCloseTime 收盤時間
 * */
data class RepositoryVirtualStockCommodity(
    val stockId: String,
    val stockName: String = "",
    val marketType: Int = 0,
    val industryType: Int = 0,
    val advancedCategory: Int = 0,
    val referencePrice: Double = Double.NaN,
    val limitUp: Double = Double.NaN,
    val limitDown: Double = Double.NaN,
    val marketOpenTime: Long = 0L,
    val marketCloseTime: Long = 0L
)
