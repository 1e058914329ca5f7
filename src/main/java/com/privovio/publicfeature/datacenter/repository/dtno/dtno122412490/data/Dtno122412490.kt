/*
 * Holds one row of dated stock data: identity, focus flag, buy and sell counts, a tag and change
 * figures; only date and stockId are never null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno122412490.data

data class Dtno122412490(
    val date: String,           //日期
    val stockId: String,        //股票代號
    val stockName: String?,     //股票名稱
    val todayFocusStock: Int?,  //今日焦點股
    val changeMarketValue: Double?,
    val buyCount: Int?,         //買入次數
    val sellCount: Int?,        //賣出次數
    val tag: String?,           //標籤
    val holdingChange: Double?,
    val holdingChangeRate: Double?
)
