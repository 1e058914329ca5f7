/*
 * Holds one record of a stock-screening response as parsed by Gson, pairing a stock's id and name
 * with columns for price highs, rising streaks, standing against moving averages, deviation rates,
 * volume changes and gain or loss rankings. Callers read the fields directly, and no logic runs
 * here.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno21097697Response(

    @field:SerializedName("股票代號")
    val stockId: String?,
    @field:SerializedName("股票名稱")
    val stockName: String?,
    @field:SerializedName("股價創歷史新高")
    val stockPriceHitARecordHigh: String?,
    @field:SerializedName("股價創N日新高")
    val sharePriceHitsNDayHigh: String?,
    @field:SerializedName("股價連N日漲停")
    val sharePriceEvenNDayLimit: String?,
    @field:SerializedName("股價連N日漲")
    val theStockPriceHasRisenForNDays: String?,
    @field:SerializedName("週K棒連續N週收紅")
    val weeklyKSticksReceiveRedForNConsecutiveWeeks: String?,
    @field:SerializedName("月K棒連續N月收紅")
    val monthlyKSticksReceiveRedForNConsecutiveWeeks: String?,
    @field:SerializedName("週收盤連N週漲")
    val weeklyCloseWithNWeeklyGains: String?,
    @field:SerializedName("月收盤連N月漲")
    val monthlyClosingWithNMonthRise: String?,
    @field:SerializedName("股價連N日站上週線")
    val sharePriceLastWeekWithNDayStation: String?,
    @field:SerializedName("股價連N日站上月線")
    val stockPriceEvenNDayStationOnTheMonthlyLine: String?,
    @field:SerializedName("股價連N日站上季線")
    val sharePriceEvenNDayStationOnTheQuarterLine: String?,
    @field:SerializedName("股價乖離週線(%)")
    val stockPriceDeviatesFromTheWeeklyLineRate: String?,
    @field:SerializedName("股價乖離月線(%)")
    val stockPriceDeviatesFromTheMonthlyLineRate: String?,
    @field:SerializedName("股價乖離季線(%)")
    val theStockPriceDeviatesFromTheQuarterlyLineRate: String?,
    @field:SerializedName("成交量創歷史新高")
    val volumeHitsARecordHigh: String?,
    @field:SerializedName("成交量創N日新高")
    val volumeHitsNDayHigh: String?,
    @field:SerializedName("較5日均量縮放N%")
    val scalingNComparedToThe5DayAverageRate: String?,
    @field:SerializedName("較20日均量縮放N%")
    val scalingNComparedToThe20DayAverageRate: String?,
    @field:SerializedName("近1日漲幅排名")
    val recent1DayIncreaseRanking: String?,
    @field:SerializedName("近5日漲幅排名")
    val rankingOfRecent5DayGains: String?,
    @field:SerializedName("近1日跌幅排名")
    val rankingOfDeclinesInThePast1Day: String?,
    @field:SerializedName("近5日跌幅排名")
    val rankingOfDeclinesInTheLast5Days: String?
)
