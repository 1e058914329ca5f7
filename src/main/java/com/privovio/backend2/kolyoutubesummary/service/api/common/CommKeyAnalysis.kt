/*
 * Holds one keyword's analysis as read from JSON: its name, the opinion text and a coded
 * sentiment.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.common

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing key or an unknown sentiment code leaves null instead of
 * failing.
 */
data class CommKeyAnalysis(
    /**
     * 關鍵字名稱
     */
    @SerializedName("commkey")
    val commKey: String?,

    /**
     * 關鍵字多空看法
     */
    @SerializedName("opinion")
    val opinion: String?,

    /**
     * 關鍵字sentiment
     */
    @SerializedName("sentiment")
    val sentiment: AudioSummarySentiment?
)
