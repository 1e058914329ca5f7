/*
 * Gson request body for a keyword stock search; the market type list is sent under the JSON key
 * "commodityTypes".
 */
package com.privovio.backend2.customgroup2.service.api.searchstocksbymarkettype

import com.privovio.backend2.customgroup2.service.api.data.RequestMarketType
import com.google.gson.annotations.SerializedName

data class SearchStocksByMarketTypeRequestBody(
    @SerializedName("keyword")
    val keyword: String,
    @SerializedName("commodityTypes")
    val marketTypes: List<RequestMarketType>,
)
