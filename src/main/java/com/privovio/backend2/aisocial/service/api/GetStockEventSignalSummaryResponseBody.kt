/*
 * Gson fills signalType, content, commKey and the isNew Boolean from JSON; any missing key stays
 * null.
 */
package com.privovio.backend2.aisocial.service.api

import com.google.gson.annotations.SerializedName

data class GetStockEventSignalSummaryResponseBody(
    @SerializedName("signalType")
    val signalType: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("commKey")
    val commKey: String?,
    @SerializedName("isNew")
    val isNew: Boolean?
)
