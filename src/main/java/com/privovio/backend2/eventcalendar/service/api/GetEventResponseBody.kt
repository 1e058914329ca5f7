/*
 * Holds one event's status, times, title and link as parsed by Gson; a status string matching no
 * EventStatus name leaves status null.
 */
package com.privovio.backend2.eventcalendar.service.api

import com.google.gson.annotations.SerializedName

data class GetEventResponseBody(
    @SerializedName("status")
    val status: EventStatus?,
    @SerializedName("registrationDeadline")
    val registrationDeadline: Long?,
    @SerializedName("eventStartTime")
    val eventStartTime: Long?,
    @SerializedName("eventEndTime")
    val eventEndTime: Long?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("link")
    val link: String?
)
