/*
 * Maps the event status strings in JSON, such as "Full", to enum constants during Gson parsing.
 */
package com.privovio.backend2.eventcalendar.service.api

import com.google.gson.annotations.SerializedName

enum class EventStatus {
    @SerializedName("Available")
    AVAILABLE,
    @SerializedName("Registered")
    REGISTERED,
    @SerializedName("Full")
    FULL,
    @SerializedName("Expired")
    EXPIRED
}
