/*
 * Requests the full delegate history: the query is wrapped in a request body and posted with a
 * bearer header to the caller's URL, and the response body is checked and returned inside a
 * Result.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.virtualtrading2.service.api.tseotc.gethistoryalldelegate.GetHistoryAllDelegateRequestBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.gethistoryalldelegate.GetHistoryAllDelegateResponseBody

internal suspend fun VirtualTrading2WebImpl.getTseOtcHistoryAllDelegate(query: String, url: String): Result<GetHistoryAllDelegateResponseBody> {
    return runCatching {
        val body = GetHistoryAllDelegateRequestBody(query = query)
        val api = service.getTseOtcHistoryAllDelegate(
            url = url,
            authorization = globalBackend2Manager.accessToken.createAuthorizationBearer(),
            body = body
        )
        // Whatever checkResponseBody returns becomes the success value, and anything it throws is
        // caught by runCatching as the failure.
        api.checkResponseBody(gson = gson)
    }
}
