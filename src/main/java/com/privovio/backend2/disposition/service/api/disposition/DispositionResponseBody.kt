/*
 * Maps a disposition JSON payload through Gson field names: a timestamp and a list of per-stock
 * items, each optionally holding a nested pair of first-clause counts.
 */
package com.privovio.backend2.disposition.service.api.disposition

import com.google.gson.annotations.SerializedName

data class DispositionResponseBody(
    @SerializedName("dataTime") val dataTime: Long = 0,
    @SerializedName("data")
    val data: List<DispositionItem> = emptyList(),
) {
    /**
     * Only stockId has no default, and minVolumeForDisposal and firstClause default to null.
     */
    data class DispositionItem(
        @SerializedName("stockId") val stockId: String,
        @SerializedName("nDays") val nDays: Int = 0,
        @SerializedName("mTimes") val mTimes: Int = 0,
        @SerializedName("isDisposed") val isDisposed: Boolean = false,
        @SerializedName("minVolumeForDisposal") val minVolumeForDisposal: Long? = null,
        @SerializedName("firstClause") val firstClause: FirstClauseState? = null
    ) {
        /**
         * Uses the same nDays and mTimes keys as its parent item, nested under firstClause.
         */
        data class FirstClauseState(
            @SerializedName("nDays") val nDays: Int = 0,
            @SerializedName("mTimes") val mTimes: Int = 0
        )
    }
}
