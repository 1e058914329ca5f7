/*
 * Gson reads this reply into a "data" object whose "battlingCompetition" key lists
 * CompetitionInformation entries.
 */
package com.privovio.backend2.virtualtrading2.service.api.getbattlecompetition

import com.privovio.backend2.virtualtrading2.service.api.data.competition.CompetitionInformation
import com.google.gson.annotations.SerializedName

data class GetBattleCompetitionResponseBody(
    @SerializedName("data")
    val content: Data?
) {
    /**
     * Either level may be null, so callers read it through safe calls.
     */
    data class Data(
        @SerializedName("battlingCompetition")
        val battlingCompetition: List<CompetitionInformation>?
    )
}
