/*
 * Same shape as UsaAudioCommKeySummaryResponseBody, except that Gson reads the group list from the
 * JSON key usaAudioSummaryByCommkey.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.usa

import com.google.gson.annotations.SerializedName

data class UsaAudioSummaryByCommKeyResponseBody internal constructor(
    @SerializedName(value = "data")
    val data: UsaAudioSummary?
) {
    /**
     * summaries grouped by commkey
     */
    data class UsaAudioSummary constructor(
        @SerializedName(value = "usaAudioSummaryByCommkey")
        val items:List<UsaCommKeyAudioSummary>?,
    )
}
