/*
 * Runs the same request pattern for the all-success-deal call: the query is wrapped in a request
 * body and posted with a bearer header to the supplied URL, and the checked body is returned as a
 * Result.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getallsuccessdeal.GetAllSuccessDealRequestBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getallsuccessdeal.GetAllSuccessDealResponseBody

internal suspend fun VirtualTrading2WebImpl.getTseOtcAllSuccessDeal(query: String, url: String): Result<GetAllSuccessDealResponseBody> {
    return runCatching {
        val body = GetAllSuccessDealRequestBody(query = query)
        // The access token is read from the shared manager on every call, so whatever token it
        // holds at that moment is the one sent.
        val api = service.getTseOtcAllSuccessDeal(
            url = url,
            authorization = globalBackend2Manager.accessToken.createAuthorizationBearer(),
            body = body
        )
        api.checkResponseBody(gson = gson)
    }
}
