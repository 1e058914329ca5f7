/*
 * Gson maps a response holding, under the "data" key, the list of competition entries this member
 * created.
 */
package com.privovio.backend2.virtualtrading2.service.api.getmycreatecompetition

import com.privovio.backend2.virtualtrading2.service.api.data.competition.CompetitionInformation
import com.google.gson.annotations.SerializedName

data class GetMyCreateCompetitionResponseBody(
    /**
     * 內容
     */
    @SerializedName("data")
    val content: Data?
) {
    /**
     * Both levels are nullable, so a missing key or JSON null leaves the field null.
     */
    data class Data(
        /**
         * 所包含的比賽資訊
         */
        @SerializedName("createdCompetitionInfo")
        val createdCompetitionInfo: List<CompetitionInformation>?
    )
}
