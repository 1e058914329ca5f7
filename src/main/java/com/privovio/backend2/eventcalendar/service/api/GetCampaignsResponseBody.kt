/*
 * Holds one campaign as Gson reads it from JSON; every field is nullable, so callers must handle
 * absent values.
 */
package com.privovio.backend2.eventcalendar.service.api

import com.google.gson.annotations.SerializedName

data class GetCampaignsResponseBody(
    @SerializedName("title")
    val title: String?,
    @SerializedName("registrationDeadline")
    val registrationDeadline: Long?,
    @SerializedName("eventStartTime")
    val eventStartTime: Long?,
    @SerializedName("eventEndTime")
    val eventEndTime: Long?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("ctaLabel")
    val ctaLabel: String?
)
