/*
 * Gson request body for the day-count query.
 */
package com.privovio.backend2.activity.service.api.activeappstatistics.getdaycount

import com.google.gson.annotations.SerializedName

/**
 * JSON keys are AppId and Guid.
 */
class GetDayCountRequestBody(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Guid")
    val guid: String
)
