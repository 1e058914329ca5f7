/*
 * Gson maps the JSON reply for a job into a stock id and a list of stock entries, with each entry
 * keyed by capitalized JSON names. Every field is nullable, so a key missing from the reply leaves
 * null.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.getdata

import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.TradeType
import com.google.gson.annotations.SerializedName

data class GetImageRecognitionDataByJobIdResponseBody(
    @SerializedName("StockID")
    val stockId: String?,
    @SerializedName("StockInfos")
    val stockInformationList: List<StockInformation>?
) {
    /**
     * The trade type arrives as a raw byte and stays private. Callers read the converted tradeType
     * instead.
     */
    data class StockInformation(
        @SerializedName("TradeType")
        private val tradeTypeValue: Byte?,
        @SerializedName("Amount")
        val amount: Double?,
        @SerializedName("AvgCostPrice")
        val averageCostPrice: Double?,
        @SerializedName("AvgTotalCost")
        val averageTotalCost: Double?,
        @SerializedName("Fee")
        val fee: Double?,
        @SerializedName("TradeTotalCost")
        val tradeTotalCost: Double?,
        @SerializedName("EstimatedFee")
        val estimatedFee: Double?,
        @SerializedName("CashDividend")
        val cashDividend: Double?,
        @SerializedName("StockDividend")
        val stockDividend: Double?,
        @SerializedName("FirstBuyDate")
        val firstBuyDate: Long?
    ) {
        /**
         * @return null if server not return this field
         */
        val tradeType: TradeType?
            get() = tradeTypeValue?.let {
                // Conversion runs on every read of tradeType, and only when the byte is present. A
                // missing byte yields null without calling fromValue.
                TradeType.fromValue(it)
            }
    }
}
