package com.privovio.backend2.customgroup2.service.api.searchstocks

import com.privovio.backend2.customgroup2.service.api.data.MarketTypeV2
import com.google.gson.annotations.SerializedName

data class SearchStocksV2RequestBody(
    @SerializedName("keyword")
    val keyword: String,
    @SerializedName("marketTypes")
    val marketTypes: List<MarketTypeV2>
)
