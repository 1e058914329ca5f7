package com.privovio.backend2.customgroup2.service.api.userconfiguration

import com.google.gson.annotations.SerializedName

/**
 * The member's settings: the position of each custom group, by group id.
 */
data class UserConfiguration(
    @SerializedName("customGroupOrders")
    val customGroupOrders: Map<String, Int>?
)
