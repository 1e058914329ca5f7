package com.privovio.backend2.brokerageintegration.service.api.connections.order

import com.google.gson.annotations.SerializedName

/**
 * The member's brokerage connections in the order to show them.
 */
data class UpdateConnectionOrderRequestBody(
    @SerializedName("brokerageAuthorizationIds")
    val brokerageAuthorizationIds: List<String>
)
