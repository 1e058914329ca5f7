/*
 * Gson model for a reply whose data object holds a list of commkey summary groups under the key
 * usaAudioCommkeySummary. Any missing level stays null.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.usa

import com.google.gson.annotations.SerializedName

data class UsaAudioCommKeySummaryResponseBody internal constructor(
    @SerializedName(value = "data")
    val data:UsaAudioSummary?
) {
    /**
     * summaries grouped by commkey
     */
    data class UsaAudioSummary constructor(
        @SerializedName(value = "usaAudioCommkeySummary")
        val items:List<UsaCommKeyAudioSummary>?,
    )
}
