package com.privovio.publicfeature.datacenter.repository.cmreach.data

import com.google.gson.annotations.SerializedName

// -- Tracking Event --

/** 待回報事件（對應上報 API）。 */
data class RepoCmReachTrackingEvent(
    @SerializedName("eventId") val eventId: String,
    @SerializedName("eventCategory") val eventCategory: String,
    @SerializedName("eventName") val eventName: String,
    @SerializedName("occurredAtMs") val occurredAtMs: Long,
    @SerializedName("campaignId") val campaignId: String,
    @SerializedName("contentId") val contentId: String,
    @SerializedName("placement") val placement: String,
    @SerializedName("requestId") val requestId: String?,
    @SerializedName("attrsStr") val attrsStr: Map<String, String>? = null,
    @SerializedName("attrsNum") val attrsNum: Map<String, Double>? = null,
    @SerializedName("attrsBool") val attrsBool: Map<String, Boolean>? = null,
    @SerializedName("attrsArr") val attrsArr: Map<String, List<String>>? = null,
    @SerializedName("memberId") val memberId: Long? = null,
)
