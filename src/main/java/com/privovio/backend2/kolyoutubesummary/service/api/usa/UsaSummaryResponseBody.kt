/*
 * Gson maps one summary response into these nested classes: the body wraps Data, which wraps a
 * single UsaSummary. Every field is nullable, so callers must handle a missing key at each level.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.usa

import com.privovio.backend2.kolyoutubesummary.service.api.common.CommKeyAnalysis
import com.google.gson.annotations.SerializedName

data class UsaSummaryResponseBody(
    @SerializedName("data") val data: Data?
) {

    data class Data(
        @SerializedName("usaSummary") val usaSummary: UsaSummary?
    )

    /**
     * The JSON key commkeyAnalysis differs in case from the property name, so the annotation must
     * keep that exact spelling.
     */
    data class UsaSummary(
        @SerializedName("summary") val summary: List<String>?,
        @SerializedName("relatedStocks") val relatedStocks: List<String>?,
        @SerializedName("mentionedStocks") val mentionedStocks: List<String>?,
        @SerializedName("commkeyAnalysis") val commKeyAnalysis: List<CommKeyAnalysis>?
    )
}
