package com.privovio.backend2.portal.service.api.gettarget

import com.google.gson.annotations.SerializedName

/** 個股監控的標的清單 */
data class CmPortalTarget(
    @SerializedName("tseAndOtc")
    val tseAndOtc: List<String>?,
    @SerializedName("stockFutures")
    val stockFutures: List<String>?,
    @SerializedName("dayTrade")
    val dayTrade: List<String>?,
    @SerializedName("issuanceOfWarrants")
    val issuanceOfWarrants: List<String>?
)
