/*
 * Gson reads this reply into a "data" object listing RegistrationInformation entries under
 * "registrationInfoById".
 */
package com.privovio.backend2.virtualtrading2.service.api.getcompetitionregistrationinformation

import com.privovio.backend2.virtualtrading2.service.api.data.competition.RegistrationInformation
import com.google.gson.annotations.SerializedName

data class GetCompetitionRegistrationInformationResponseBody(
    @SerializedName("data")
    val content: Data?
) {

    /**
     * A missing "data" or list key leaves the matching property null rather than an empty list.
     */
    data class Data(
        @SerializedName("registrationInfoById")
        val registrationInformation: List<RegistrationInformation>?
    )
}
