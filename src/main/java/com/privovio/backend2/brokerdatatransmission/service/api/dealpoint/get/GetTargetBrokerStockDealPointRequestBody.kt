/*
 * Gson wire body for the single-stock deal-point query. It matches
 * GetAllBrokerStockDealPointRequestBody field for field, plus a "stockId" key.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get

import com.google.gson.annotations.SerializedName

/**
 * As in the other body, the country is written as "CountryISOCode" and also read from
 * "countryISOCode".
 */
class GetTargetBrokerStockDealPointRequestBody(
    @SerializedName(value = "CountryISOCode", alternate = ["countryISOCode"])
    val code: Int,
    @SerializedName(value = "stockId") val stockId: String,
    @SerializedName(value = "brokerData") val brokerData: List<DealPointBrokerData>,
    @SerializedName(value = "stockAction") val stockAction: List<Int>,
    @SerializedName(value = "defaultDealNo") val defaultDealNo: Int,
    @SerializedName(value = "count") val count: Int,
    @SerializedName(value = "sort") val sort: Int
)
