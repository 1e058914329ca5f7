/*
 * Holds one stock's row of price, volume, valuation and main-force buying figures as an immutable
 * record. Every value, numbers included, is a nullable String, so a missing field stays null
 * instead of taking a default.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5781927.data

/**
 * As a data class, equals and hashCode use all nineteen properties, so two rows are equal only
 * when every string matches. No parameter has a default, so each value, null included, must be
 * passed explicitly.
 */
data class Dtno5781927(

    /**
     * 股票代號
     */
    val stockId: String?,

    /**
     * 股票名稱
     */
    val stockName: String?,

    /**
     * 收盤價
     */
    val closingPrice: String?,

    /**
     * 報價漲跌
     */
    val quoteChange: String?,

    /**
     * 60日乖離率
     */
    val biasRatio60: String?,

    /**
     * 成交量
     */
    val totalVolume: String?,

    /**
     * 超買
     */
    val boughtOver: String?,

    /**
     * 主力買超創新高
     */
    val mainForceBuyingNewHigh: String?,

    /**
     * 主力連續買超
     */
    val mainForceContinuousBuying: String?,

    /**
     * 買進量
     */
    val buyVolume: String?,

    /**
     * 賣出量
     */
    val sellVolume: String?,

    /**
     * 本益比
     */
    val priceToEarningRatio: String?,

    /**
     * 股價淨值比
     */
    val priceToBookRatio: String?,

    /**
     * 股本
     */
    val capitalStock: String?,

    val twenty: String?,

    /**
     * 爆量
     */
    val explosiveVolume: String?,

    val fiveDistricts: String?,

    val twentyDistricts: String?,

    /**
     * 地理
     */
    val geography: String?
)
