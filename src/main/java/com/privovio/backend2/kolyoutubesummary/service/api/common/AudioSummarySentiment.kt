/*
 * Maps numeric sentiment codes in JSON to enum constants.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.common

import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes each constant as its SerializedName string, such as "2" for NEUTRAL, and
 * yields null for an unrecognised code.
 */
enum class AudioSummarySentiment {

    /**
     * 多頭
     */
    @SerializedName("1")
    BULLISH,

    /**
     * 中立
     */
    @SerializedName("2")
    NEUTRAL,

    /**
     * 空頭
     */
    @SerializedName("3")
    BEARISH
}
