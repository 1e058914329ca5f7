/*
 * Holds one stock's record for a date: recent price change, disposition and attention flags, and
 * ETF holding counts, percentages and market values split into active and passive ETFs.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno112580461.data

import java.util.Calendar

/**
 * Only stockId is non-null; every other field may be null, so readers must handle each one being
 * absent.
 */
data class Dtno112580461(
    val stockId: String,
    val stockName:String?,
    val date: Calendar?,
    val last5DaysChangePercent:Double?,
    val dispositionStockFlag:String?,
    val attentionStockFlag:String?,
    val etfHoldingCount:Int?,
    val etfTotalMarketValuePercent:Double?,
    val activeEtfHoldingCount:Int?,
    val activeEtfTotalMarketValuePercent:Double?,
    val passiveEtfHoldingCount:Int?,
    val passiveEtfTotalHoldingPercent:Double?,
    val totalMarketValue: Double?,
    val etfHoldingMarketValue:Double?,
    val activeEtfHoldingMarketValue:Double?,
    val passiveEtfHoldingMarketValue:Double?
)
