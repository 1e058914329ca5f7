/*
 * Gson body of the put broker-stock-data call, carrying a country code, a user guid and a single
 * BrokerData.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put

import com.google.gson.annotations.SerializedName

/**
 * Kotlin names differ from the JSON keys; for example, code is written as CountryISOCode.
 */
internal class PutBrokerStockDataRequest(
        /**戶帳的“區別碼”， 申請時自行填入代表國家的ISO編碼*/
        @SerializedName("CountryISOCode")
        val code: Int,
        /*使用者guid*/
        @SerializedName("Guid")
        val guid: String,
        /*每一筆資料內容*/
        @SerializedName("BrokerData")
        val brokerData: BrokerData,
)
