/*
 * Immutable record for one row of futures daily quote data: date, product code and name, open,
 * high, low and close prices, total volume and price change; only the code and name are non-null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26861828.data

import java.util.Calendar

data class Dtno26861828(
    /**
     * 日期
     */
    val date: Calendar?,
    /**
     * 商品代碼
     */
    val futuresId: String,
    /**
     * 商品名稱
     */
    val futuresName: String,
    /**
     * 開盤價
     */
    val openPrice: Double?,
    /**
     * 當日最高
     */
    val highestPrice: Double?,
    /**
     * 當日最低
     */
    val lowestPrice: Double?,
    /**
     * 收盤價
     */
    val closingPrice: Double?,
    /**
     * 總成交量
     */
    val totalVolume: Long?,
    /**
     * 漲跌
     */
    val priceChange: Double?,
    /**
     * 漲跌率
     */
    val priceQuoteChange: Double?
)
