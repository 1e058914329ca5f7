/*
 * Gson reads this ranking reply into a "data" object that carries per-account
 * CompetitionAccountRatio entries.
 */
package com.privovio.backend2.virtualtrading2.service.api.getcompetitionranking

import com.privovio.backend2.virtualtrading2.service.api.data.competition.CompetitionAccountRatio
import com.google.gson.annotations.SerializedName

data class GetCompetitionRankingResponseBody(
    @SerializedName("data")
    val content: Data?
) {

    /**
     * The JSON key differs from the Kotlin name, so keep the annotation when renaming this
     * property.
     */
    data class Data(
        @SerializedName("competitionStatusOfAccounts")
        val competitionRankingList: List<CompetitionAccountRatio>?
    )
}
