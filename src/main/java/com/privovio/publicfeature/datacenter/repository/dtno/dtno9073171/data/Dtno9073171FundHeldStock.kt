/*
 * Describes one fund holding: stock ID and name, portfolio percent, shares held in thousands, and
 * the year-over-year change with a flag marking whether it is valid.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno9073171.data

data class Dtno9073171FundHeldStock(

    /**
     * 股票ID
     */
    val stockId: String,

    /**
     * 個股名稱
     */
    val stockName: String,

    /**
     * %
     */
    val investingPercentage: Double,

    /**
     * 個股持有股數(千股)
     */
    val heldThousandShare: Long,

    /**
     * 前十大持股-持股增減計算是否為有效(tag:42644)較去年同時點 =持股大於0，上一年度無持股 ,2否則為 1 (如：第七檔=0，tag 值為1)
     */
    val isHeldChangedValid: Boolean,

    /**
     * 股票持股增減-較去年同時點
     */
    val heldChanged: Long,
)
