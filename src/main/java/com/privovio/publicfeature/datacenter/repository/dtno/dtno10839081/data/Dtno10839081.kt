/*
 * Holds one quarter's figures for a stock: the year and quarter, net profit, assets and equity in
 * thousands, return on equity in percent, and the quarter-end close price.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10839081.data

data class Dtno10839081(
    /**
     * 年。
     */
    val year: Int,

    /**
     * 季。
     */
    val quarter: Int,

    /**
     * 稅後淨利，單位：仟元。
     */
    val netProfitInThousand: Long,

    /**
     * 資產，單位：仟元。
     */
    val assetInThousand: Long,

    /**
     * 淨值，單位：仟元。
     */
    val equityInThousand: Long,

    /**
     * 股東權益報酬率，單位：%。
     */
    val returnOnEquity: Double,

    /**
     * 指定季季底的收盤價，單位：元。
     */
    val closePrice: Double
)
