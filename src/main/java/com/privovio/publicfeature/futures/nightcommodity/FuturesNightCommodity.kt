package com.privovio.publicfeature.futures.nightcommodity

/**
 * 夜盤資料
 */
data class FuturesNightCommodity(
    /**
     * 交易單位
     */
    val tradeUnit: Int,

    /**
     * 進階類別
     */
    val extendCommGroup: Int,

    /**
     * 漲停價
     */
    val limitUp: Double,

    /**
     * 跌停價
     */
    val limitDown: Double,

    /**
     * 商品種類代號
     */
    val commKind: String,

    /**
     * 合約起始日
     */
    val beginDate: Int,

    /**
     * 合約到期日
     */
    val endDate: Int,

    /**
     * 交易日期
     */
    val tradeDate: Int,

    /**
     * 商品檔鍵值
     */
    val commKey: String,

    /**
     * 證券代號
     */
    val commNo: Int,

    /**
     * 證券名稱
     */
    val commName: String,

    /**
     * 參考價
     */
    val settlementPrice: Double,

    /**
     * 商品市場別
     */
    val marketType: String,

    /**
     * 開盤時間 (毫秒)
     */
    val openTime: Long,

    /**
     * 收盤時間 (毫秒)
     */
    val closeTime: Long,

    /**
     * 商品類型
     */
    val commodityType: Int
)
