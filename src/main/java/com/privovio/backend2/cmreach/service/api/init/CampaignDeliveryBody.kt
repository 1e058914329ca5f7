/*
 * Gson-mapped delivery record that pairs caps with used counts and holds a last exposure time.
 */
package com.privovio.backend2.cmreach.service.api.init

import com.google.gson.annotations.SerializedName

/**
 * Nothing here compares a used count with its cap, so any such check is left to the code that
 * reads it.
 */
data class CampaignDeliveryBody(
    @SerializedName("priority")
    val priority: Int?,
    @SerializedName("intervalSec")
    val intervalSec: Long?,
    @SerializedName("dailyCap")
    val dailyCap: Int?,
    @SerializedName("lifetimeCap")
    val lifetimeCap: Int?,
    @SerializedName("dailyUsed")
    val dailyUsed: Int?,
    @SerializedName("lifetimeUsed")
    val lifetimeUsed: Int?,
    @SerializedName("lastExposureAtMs")
    val lastExposureAtMs: Long?
)
