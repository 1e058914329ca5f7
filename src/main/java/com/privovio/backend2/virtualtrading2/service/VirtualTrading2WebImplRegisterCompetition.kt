/*
 * Registers for one competition group: groupId and the contact list go into a request body, a
 * bearer token is fetched, the service is called at the given url, and the checked response comes
 * back as a Result.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.virtualtrading2.service.api.data.competition.ContactInformation
import com.privovio.backend2.virtualtrading2.service.api.registercompetition.RegisterCompetitionRequestBody
import com.privovio.backend2.virtualtrading2.service.api.registercompetition.RegisterCompetitionResponseBody

/**
 * 報名比賽
 *
 * @param groupId 報名賽事id
 * @param contactInformation 報名比賽所需的聯絡人資料
 * @param url 最終要打的域名
 */
internal suspend fun VirtualTrading2WebImpl.registerCompetitionResult(
    groupId: Long,
    contactInformation: List<ContactInformation>,
    url: String
): Result<RegisterCompetitionResponseBody> {
    // Every exception in the steps below, including a failed token lookup, is caught and returned
    // as a failure.
    return runCatching {
        // contactInformation is passed as given, with no check here for an empty list.
        val requestBody = RegisterCompetitionRequestBody(
            groupId = groupId,
            contactInformation = contactInformation
        )
        val authorization = globalBackend2Manager.getAccessToken().createAuthorizationBearer()

        // The arguments are named, so listing them in a different order from the other calls has
        // no effect.
        val response = service.registerCompetition(
            requestBody = requestBody,
            url = url,
            authorization = authorization
        )

        response.checkResponseBody(gson)
    }
}
