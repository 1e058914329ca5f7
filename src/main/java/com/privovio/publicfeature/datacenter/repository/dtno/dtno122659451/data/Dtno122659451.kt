package com.privovio.publicfeature.datacenter.repository.dtno.dtno122659451.data

/**
 * Only etfId is required; every other column may be null when the row lacks it.
 */
data class Dtno122659451(
    /**
     * ETF 代號
     */
    val etfId: String,

    /**
     * ETF 名稱
     */
    val etfName: String?,

    /**
     * ETF 投資策略摘要
     */
    val investmentStrategy: String?,

    /**
     * ETF 持股數量(股)
     */
    val etfHoldingShares: Double?,

    /**
     * ETF 持股金額
     */
    val etfHoldingMarketValue: Double?,

    /**
     * ETF 市值比率
     */
    val etfMarketValueRatio: Double?,
)
