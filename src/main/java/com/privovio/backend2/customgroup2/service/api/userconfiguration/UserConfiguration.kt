package com.privovio.backend2.customgroup2.service.api.userconfiguration

import com.google.gson.annotations.SerializedName

/**
 * The user's custom group settings: the position of each group, by group id.
 */
data class UserConfiguration(
    @SerializedName("customGroupOrders")
    val customGroupOrders: Map<String, Int>?
)
