/*
 * Holds a JSON reply's lastUpdateUnixTimeMs, read by Gson into a nullable Long.
 */
package com.privovio.backend2.aisocial.service.api

import com.google.gson.annotations.SerializedName

data class GetAiStockInformationOutputTimeResponseBody(
    @SerializedName("lastUpdateUnixTimeMs")
    val lastUpdatedTimeInMillis: Long?
)
