/*
 * Gson wire body for the deal-point query without a stock id. Where the typed request has Country,
 * StockDealAction and DealPointSortedType, this body has the Int fields code, stockAction and
 * sort.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get

import com.google.gson.annotations.SerializedName

/**
 * Gson always writes the country as "CountryISOCode", and on reading also accepts
 * "countryISOCode".
 */
class GetAllBrokerStockDealPointRequestBody(
    @SerializedName(value = "CountryISOCode", alternate = ["countryISOCode"])
    val code: Int,
    @SerializedName(value = "brokerData")
    val brokerData: List<DealPointBrokerData>,
    @SerializedName(value = "stockAction")
    val stockAction: List<Int>,
    @SerializedName(value = "defaultDealNo")
    val defaultDealNo: Int,
    @SerializedName(value = "count")
    val count: Int,
    @SerializedName(value = "sort")
    val sort: Int
)
