/*
 * Gson reads this reply into a "data" object holding a list of AttendCompetitionInformation
 * entries, and both levels are nullable.
 */
package com.privovio.backend2.virtualtrading2.service.api.getattendcompetitioninformation

import com.privovio.backend2.virtualtrading2.service.api.data.competition.AttendCompetitionInformation
import com.google.gson.annotations.SerializedName

data class GetAttendCompetitionInformationResponseBody(
    @SerializedName("data")
    val content: Data?
) {

    /**
     * Only the annotation ties this property to its JSON key, so a missing key leaves the list
     * null.
     */
    data class Data(
        @SerializedName("attentedCompetitionInfo")
        val attendCompetitionInformation: List<AttendCompetitionInformation>?
    )
}
