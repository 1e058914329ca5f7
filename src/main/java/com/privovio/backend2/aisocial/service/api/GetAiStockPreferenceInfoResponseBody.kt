/*
 * Gson fills stockId and summary from a JSON reply; either stays null if absent.
 */
package com.privovio.backend2.aisocial.service.api

import com.google.gson.annotations.SerializedName

data class GetAiStockPreferenceInfoResponseBody(
    @SerializedName("stockId")
    val stockId: String?,

    @SerializedName("summary")
    val summary: String?
)
