/*
 * Requests all accounts for a query from a caller-supplied URL with the current bearer token and
 * returns the checked response as a Result.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.virtualtrading2.service.api.getallaccount.GetAllAccountRequestBody

internal suspend fun VirtualTrading2WebImpl.getAllAccountResult(
    query: String,
    url: String
) = kotlin.runCatching {
    val  body = GetAllAccountRequestBody(query)
    val authorization = globalBackend2Manager.accessToken.createAuthorizationBearer()
    // Any exception from the service call or from checkResponseBody becomes a Result failure
    // instead of propagating to the caller.
    val response = service.getAllAccount(url,
    authorization,
    body).checkResponseBody(gson)
    response
}
