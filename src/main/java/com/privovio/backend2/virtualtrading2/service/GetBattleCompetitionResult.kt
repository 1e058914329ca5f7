/*
 * Fetches battle-competition data for a query from a caller-supplied URL with the current bearer
 * token and returns the checked response in a Result.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.virtualtrading2.service.api.getbattlecompetition.GetBattleCompetitionRequestBody

internal suspend fun VirtualTrading2WebImpl.getBattleCompetitionResult(
    query: String,
    url: String
) = kotlin.runCatching {
    val  body = GetBattleCompetitionRequestBody(query)
    val authorization = globalBackend2Manager.accessToken.createAuthorizationBearer()
    val response = service.getBattleCompetition(url,
    authorization,
    body).checkResponseBody(gson)
    // This value becomes the Result's success value, which the caller must unwrap with getOrNull,
    // fold or something similar.
    response
}
