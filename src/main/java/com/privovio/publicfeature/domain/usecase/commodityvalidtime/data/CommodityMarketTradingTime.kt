package com.privovio.publicfeature.domain.usecase.commodityvalidtime.data

/**
 * 商品交易與結算時間
 */
data class CommodityMarketTradingTime(
    // 商品代號
    val commodityId: String,
    // 到期時間
    val expiredTime: Long?,
    // 開始交易時間
    val startTime: Long?,
    // 開啟時間
    val openTime: Long?,
    // 結束時間
    val closeTime: Long?,
    // 清算時間
    val liquidateTime: Long?
)
