/*
 * Gson maps the JSON strings Active and Broken to these two connection states.
 */
package com.privovio.backend2.brokerageintegration.service.api

import com.google.gson.annotations.SerializedName

enum class ConnectionStatus {
    @SerializedName("Active")
    ACTIVE,

    @SerializedName("Broken")
    BROKEN
}
