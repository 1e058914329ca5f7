package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 前瞻本益比
 */
data class Dtno151762866Response(
    @SerializedName("代號")
    val commodityId: String?,
    @SerializedName("名稱")
    val commodityName: String?,
    @SerializedName("前瞻本益比(倍)")
    val forwardPe: String?,
)
