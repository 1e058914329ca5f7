/*
 * Gson-mapped block listing one broker's stock holdings for a put request.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put

import com.google.gson.annotations.SerializedName

class BrokerData(
    @SerializedName("BrokerId")
    val brokerId: String,
    @SerializedName("SubBrokerId")
    val subBrokerId: String?,
    @SerializedName("InStockData")
    val inStockData: List<StockData>,
)
