package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 商品名稱與國家
 */
data class Dtno105206954Response(
    @SerializedName("代號")
    val commodityId: String?,
    @SerializedName("名稱")
    val commodityName: String?,
    @SerializedName("國家")
    val country: String?
)
