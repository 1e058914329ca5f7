/*
 * Gson reads this reply into a "data" object holding one CompetitionInformation under
 * "competitionInfo".
 */
package com.privovio.backend2.virtualtrading2.service.api.getcompetitioninformation

import com.privovio.backend2.virtualtrading2.service.api.data.competition.CompetitionInformation
import com.google.gson.annotations.SerializedName

data class GetCompetitionInformationResponseBody(
    @SerializedName("data")
    val content: Data?
) {
    /**
     * This holds a single object rather than a list, and it stays null if the key is absent.
     */
    data class Data(
        @SerializedName("competitionInfo")
        val competitionInformation: CompetitionInformation?
    )
}
