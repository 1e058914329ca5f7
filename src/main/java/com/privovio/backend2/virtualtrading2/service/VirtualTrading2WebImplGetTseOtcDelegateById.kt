/*
 * Looks up a delegate through the by-id endpoint: the query goes into a request body, which is
 * sent with a bearer token to the given URL, and the checked response is returned in a Result.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getdelegatebyid.GetDelegateByIdRequestBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getdelegatebyid.GetDelegateByIdResponseBody

internal suspend fun VirtualTrading2WebImpl.getTseOtcDelegateById(query: String, url: String): Result<GetDelegateByIdResponseBody> {
    return runCatching {
        // The query is passed through unchanged, with no check here, so an empty string is sent as
        // is.
        val body = GetDelegateByIdRequestBody(query = query)
        val api = service.getTseOtcDelegateById(
            url = url,
            authorization = globalBackend2Manager.accessToken.createAuthorizationBearer(),
            body = body
        )
        api.checkResponseBody(gson = gson)
    }
}
