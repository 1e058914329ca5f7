/*
 * Sends an authenticated create-account request to a caller-supplied URL and wraps the outcome in
 * a Result, so callers handle failure by inspecting the returned value rather than by catching
 * exceptions.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.virtualtrading2.service.api.createaccount.CreateAccountRequestBody
import com.privovio.backend2.virtualtrading2.service.api.createaccount.CreateAccountResponseBody

internal suspend fun VirtualTrading2WebImpl.createAccount(
    accountInvestType: Int,
    cardSn: Long,
    url: String
): Result<CreateAccountResponseBody> {
    return try {
        val requestBody = CreateAccountRequestBody(accountInvestType, cardSn)
        val response = service.createAccount(
            url = url,
            authorization = globalBackend2Manager.accessToken.createAuthorizationBearer(),
            requestBody
        )
        // The value returned here becomes the success value; anything thrown by the token lookup,
        // the request or this check is caught below.
        val body = response.checkResponseBody(gson = gson)
        Result.success(body)
    } catch (throwable: Throwable) {
        Result.failure(throwable)
    }
}
