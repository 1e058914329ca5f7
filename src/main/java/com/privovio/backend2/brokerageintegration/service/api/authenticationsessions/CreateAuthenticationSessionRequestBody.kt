/*
 * Gson serializes this request body for creating an authentication session, writing the JSON keys
 * named in each annotation; the redirect URI is required.
 */
package com.privovio.backend2.brokerageintegration.service.api.authenticationsessions

import com.google.gson.annotations.SerializedName

data class CreateAuthenticationSessionRequestBody(
    @SerializedName("redirectUri")
    val redirectUri: String,
    /**
     * 可選：重新連線時帶入的 brokerage authorization id，未帶入時為 null。
     */
    @SerializedName("reconnectingBrokerageAuthorizationId")
    val reconnectingBrokerageAuthorizationId: String? = null
)
