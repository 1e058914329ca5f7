/*
 * Posts an account-ratio query to a caller-supplied URL with the current bearer token and returns
 * the checked response inside a Result instead of throwing.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.virtualtrading2.service.api.getaccountratio.GetAccountRatioRequestBody

internal suspend fun VirtualTrading2WebImpl.getAccountRatioResult(
    query: String,
    url: String
) = kotlin.runCatching {
    val  body = GetAccountRatioRequestBody(query)
    // The token is read on each call, so any change to the stored token applies to the next
    // request.
    val authorization = globalBackend2Manager.accessToken.createAuthorizationBearer()
    val response = service.getAccountRatio(url,
    authorization,
    body).checkResponseBody(gson)
    response
}
