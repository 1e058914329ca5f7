package com.privovio.publicfeature.feature.customgroup.model.popularstock

/**
 * 推薦熱門股票資料
 *
 * @property order 順序
 * @property stockName 股票名字
 * @property stockId 股票id
 * @property price 股價
 * @property priceChange 漲跌
 * @property quoteChange 漲跌幅
 * @property limitUp 漲停
 * @property limitDown 跌停
 */
data class CustomGroupPopularStockItem(
    val order : Int,
    val stockName: String,
    val stockId: String,
    val price: Double? = null,
    val priceChange: Double? = null,
    val quoteChange: Double? = null,
    val limitUp: Double? = null,
    val limitDown:Double? = null,
)
