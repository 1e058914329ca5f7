/*
 * Gson-mapped trigger record with a kind string, an optional event object, a delay and a scheduled
 * time.
 */
package com.privovio.backend2.cmreach.service.api.init

import com.google.gson.annotations.SerializedName

data class CampaignTriggerBody(
    @SerializedName("kind")
    val kind: String?,
    @SerializedName("event")
    val event: TriggerEventBody?,
    @SerializedName("delaySec")
    val delaySec: Long?,
    @SerializedName("scheduledAtMs")
    val scheduledAtMs: Long?
)
