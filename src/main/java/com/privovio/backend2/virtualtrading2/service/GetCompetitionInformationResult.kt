/*
 * Fetches competition information for a query from a caller-supplied URL with the current bearer
 * token and returns the checked response wrapped in a Result.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.virtualtrading2.service.api.getcompetitioninformation.GetCompetitionInformationRequestBody

internal suspend fun VirtualTrading2WebImpl.getCompetitionInformationResult(
    query: String,
    url: String
) = kotlin.runCatching {
    val  body = GetCompetitionInformationRequestBody(query)
    // The token is read inside runCatching, so an exception while reading it is also returned as a
    // failure rather than thrown.
    val authorization = globalBackend2Manager.accessToken.createAuthorizationBearer()
    val response = service.getCompetitionInformation(url,
    authorization,
    body).checkResponseBody(gson)
    response
}
