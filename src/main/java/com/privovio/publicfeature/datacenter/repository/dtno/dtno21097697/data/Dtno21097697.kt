/*
 * Holds one stock's identity together with its values for a set of price, moving-average, volume
 * and ranking screening conditions, as an immutable record with no behaviour of its own. Counts of
 * days, weeks, months and rank positions are stored as Int, while record-high and percentage
 * values are Double.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno21097697.data

/**
 * All 24 properties are non-null and have no defaults, so every value must be supplied at
 * construction. The generated equals, hashCode and copy use all of them, and componentN follows
 * declaration order, so reordering parameters changes what destructuring returns.
 */
data class Dtno21097697(
    /**
     * 股票ID
     */
    val stockId: String,

    /**
     * 股票名稱
     */
    val stockName: String,

    /**
     * 股價創新高
     */
    val stockPriceHitARecordHigh: Double,

    /**
     * 股價創N日新高
     */
    val sharePriceHitsNDayHigh: Int,

    /**
     * 股價連續N日漲停
     */
    val sharePriceEvenNDayLimit: Int,

    /**
     * 股價連續N日上漲
     */
    val theStockPriceHasRisenForNDays: Int,

    /**
     * 週K棒連收紅N週
     */
    val weeklyKSticksReceiveRedForNConsecutiveWeeks: Int,

    /**
     * 月K棒連收紅N月
     */
    val monthlyKSticksReceiveRedForNConsecutiveWeeks: Int,

    /**
     * 週收盤連續N週收漲
     */
    val weeklyCloseWithNWeeklyGains: Int,

    /**
     * 月收盤連續N月收漲
     */
    val monthlyClosingWithNMonthRise: Int,

    /**
     * 股價N日站上週線
     */
    val sharePriceLastWeekWithNDayStation: Int,

    /**
     * 股價連續N日站上月線
     */
    val stockPriceEvenNDayStationOnTheMonthlyLine: Int,

    /**
     * 股價連續N日站上季線
     */
    val sharePriceEvenNDayStationOnTheQuarterLine: Int,

    /**
     * 股價乖離週線達N%
     */
    val stockPriceDeviatesFromTheWeeklyLineRate: Double,

    /**
     * 股價乖離月線達N%
     */
    val stockPriceDeviatesFromTheMonthlyLineRate: Double,

    /**
     * 股價乖離季線達N%
     */
    val theStockPriceDeviatesFromTheQuarterlyLineRate: Double,

    /**
     * 成交量創新高
     */
    val volumeHitsARecordHigh: Double,

    /**
     * 成交量創N日新高
     */
    val volumeHitsNDayHigh: Int,

    /**
     * 量縮至5日均量N%
     */
    val scalingNComparedToThe5DayAverageRate: Double,

    /**
     * 量縮至20日均量N%
     */
    val scalingNComparedToThe20DayAverageRate: Double,

    /**
     * 最近1日漲幅排名
     */
    val recent1DayIncreaseRanking: Int,

    /**
     * 最近5日漲幅排名
     */
    val rankingOfRecent5DayGains: Int,

    /**
     * 最近1日跌幅排名
     */
    val rankingOfDeclinesInThePast1Day: Int,

    /**
     * 最近5日跌幅排名
     */
    val rankingOfDeclinesInTheLast5Days: Int
)
