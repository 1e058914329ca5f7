package com.privovio.backend2.brokerdatatransmission.service.api.brokers

import com.google.gson.annotations.SerializedName

/**
 * The brokers whose data can be imported.
 */
data class GetBrokersResponseBody(
    @SerializedName("brokers")
    val brokers: List<Broker>
)

/**
 * A broker and how its data is imported.
 */
data class Broker(
    @SerializedName("brokerId")
    val brokerId: String?,
    @SerializedName("brokerName")
    val brokerName: String?,
    @SerializedName("shortName")
    val shortName: String?,
    @SerializedName("color")
    val color: String?,
    @SerializedName("isDetailToSubBrokerId")
    val isDetailToSubBrokerId: Boolean?,
    @SerializedName("isNeedBirthday")
    val isNeedBirthday: Boolean?,
    @SerializedName("isSuspend")
    val isSuspend: Boolean?,
    @SerializedName("androidVersionCode")
    val androidVersionCode: String?,
    @SerializedName("displayOrder")
    val displayOrder: Int?
)
