/*
 * Gson entry that pairs one stock ID with its StockInfo list inside BrokerData.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put

import com.google.gson.annotations.SerializedName

class StockData(
        /**股票代號*/
        @SerializedName("StockID")
        val stockId: String,
        @SerializedName("StockInfos")
        val stockInfos: List<StockInfo>
)
