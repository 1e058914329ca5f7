/*
 * Gson maps a response holding, under the "data" key, the list of recommended competitions.
 */
package com.privovio.backend2.virtualtrading2.service.api.getrecommendcompetition

import com.privovio.backend2.virtualtrading2.service.api.data.competition.CompetitionInformation
import com.google.gson.annotations.SerializedName

data class GetRecommendCompetitionResponseBody(
    /**
     * 內容
     */
    @SerializedName("data")
    val content: Data?
) {
    /**
     * Both levels are nullable, so callers must handle an absent key or JSON null.
     */
    data class Data(

        /**
         * 推薦比賽列表
         */
        @SerializedName("recommendCompetition")
        val recommendCompetition: List<CompetitionInformation>?
    )
}
