/*
 * Fetches account data by wrapping a single query string in a request body and sending it with the
 * current bearer token to the given URL.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.virtualtrading2.service.api.getaccount.GetAccountRequestBody
import com.privovio.backend2.virtualtrading2.service.api.getaccount.GetAccountResponseBody

internal suspend fun VirtualTrading2WebImpl.getAccount(
    query: String,
    url: String
): Result<GetAccountResponseBody> {
    return try {
        val response = service.getAccount(
            url = url,
            authorization = globalBackend2Manager.accessToken.createAuthorizationBearer(),
            body = GetAccountRequestBody(query)
        )
        val body = response.checkResponseBody(gson = gson)
        Result.success(body)
    } catch (throwable: Throwable) {
        // Any failure, whether from the network call or the body check, is returned here instead
        // of propagating to the caller.
        Result.failure(throwable)
    }
}
