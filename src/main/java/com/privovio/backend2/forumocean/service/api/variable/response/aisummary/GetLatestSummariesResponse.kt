/*
 * Gson deserialization target pairing each stock id with the title of its latest summary; the
 * list, each stock id, summary and title may all be absent.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.aisummary

import com.google.gson.annotations.SerializedName

data class GetLatestSummariesResponse(
    @SerializedName("summaries")
    val summaries: List<LatestSummary>?,
){
    data class LatestSummary(
        @SerializedName("stockId")
        val stockId: String?,
        @SerializedName("summary")
        val summary: Summary?,
    ){
        data class Summary(
             @SerializedName("title")
            val title: String?,
        )
    }
}
