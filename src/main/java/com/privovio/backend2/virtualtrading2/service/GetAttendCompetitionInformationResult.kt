/*
 * Fetches attended-competition information for a query from a caller-supplied URL with the current
 * bearer token and wraps the checked response in a Result.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.virtualtrading2.service.api.getattendcompetitioninformation.GetAttendCompetitionInformationRequestBody

internal suspend fun VirtualTrading2WebImpl.getAttendCompetitionInformationResult(
    query: String,
    url: String
) = kotlin.runCatching {
    // The body is built from the query alone, while url and authorization go to the service call
    // as separate arguments.
    val  body = GetAttendCompetitionInformationRequestBody(query)
    val authorization = globalBackend2Manager.accessToken.createAuthorizationBearer()
    val response = service.getAttendCompetitionInformation(url,
    authorization,
    body).checkResponseBody(gson)
    response
}
