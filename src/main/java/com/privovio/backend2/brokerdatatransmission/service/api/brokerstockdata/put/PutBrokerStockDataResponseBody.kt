/*
 * Gson target for one trade record in the put broker-stock-data response. Every field is nullable,
 * so a key that is absent from the JSON can be held as null.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put

import com.google.gson.annotations.SerializedName

data class PutBrokerStockDataResponseBody(
        /**交易編號*/
        @SerializedName("dealNo")
        val dealNo: Int?,
        /**交易日期*/
        @SerializedName("tradeDate")
        val tradeDateInMillis: Long?,
        /**股票代號*/
        @SerializedName("stockID")
        val stockId: String?,
        /**交易項目的狀態碼*/
        @SerializedName("bs")
        val bs: String?,
        /**交易動作*/
        @SerializedName("tradeType")
        val tradeType: String?,
        /**張數或配股數*/
        @SerializedName("amount")
        val amount: Double?,
        /**交易總成本*/
        @SerializedName("tradeTotalCost")
        val tradeTotalCost: Double?,
        /**(賣出)相對應的買入交易日期*/
        @SerializedName("buyTradeDate")
        val buyTradeDateInMillis: Long?,
        /**(賣出)買入成本*/
        @SerializedName("buyTradeTotalCost")
        val buyTradeTotalCost: Double?,
        /**是否為清倉交易*/
        @SerializedName("isLiquidate")
        val isLiquidate: Boolean?,
        /**歸屬證券商ID*/
        @SerializedName("brokerId")
        val brokerId: String?,
        /**歸屬證券商簡稱*/
        @SerializedName("brokerShortName")
        val brokerShortName: String?,
        /**庫存是否結清*/
        @SerializedName("IsClosed")
        val isClosed: Boolean?
)
