package com.privovio.publicfeature.datacenter.repository.historyindex.data

/**
 * 歷史指數 K 棒
 *
 * @property date 日期
 * @property commodityId id
 * @property openPrice 開盤價
 * @property highestPrice 最高價
 * @property lowestPrice 最低價
 * @property closingPrice 收盤價
 * @property totalVolume 成交量
 * @property totalPriceInThousand 成交金額(千)
 * @property priceChange 漲跌
 * @property quoteChange 漲幅
 */
data class RepoHistoryIndexKRes(
    val date: String,
    val commodityId: String,
    val openPrice: Double,
    val highestPrice: Double,
    val lowestPrice: Double,
    val closingPrice: Double,
    val totalVolume: Long,
    val totalPriceInThousand: Long,
    val priceChange: Double,
    val quoteChange: Double,
)
