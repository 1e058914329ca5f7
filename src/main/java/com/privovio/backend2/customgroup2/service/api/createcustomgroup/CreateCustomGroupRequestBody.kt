package com.privovio.backend2.customgroup2.service.api.createcustomgroup

import com.privovio.backend2.customgroup2.service.api.data.DocMarketType
import com.google.gson.annotations.SerializedName

data class CreateCustomGroupRequestBody(
    @SerializedName("name")
    val name: String,
    @SerializedName("marketType")
    val marketType: DocMarketType
)
