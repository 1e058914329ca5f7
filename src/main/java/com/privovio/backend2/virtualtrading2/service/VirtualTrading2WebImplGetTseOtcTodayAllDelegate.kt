/*
 * Lists all of today's delegation records for one query: it builds a request body, attaches a
 * bearer token, calls the service at the given url and checks the response, all inside a Result.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.gettodayalldelegate.GetTodayAllDelegateRequestBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.gettodayalldelegate.GetTodayAllDelegateResponseBody

/**
 * 取得證券櫃檯買賣中心當日所有的委託記錄
 *
 * @param query 想要取得的證券資訊, ex: 1725_2
 * @param url 最終要打的域名
 */
internal suspend fun VirtualTrading2WebImpl.getTseOtcTodayAllDelegateResult(
    query: String,
    url: String
): Result<GetTodayAllDelegateResponseBody> {
    // Failures anywhere below are returned as Result.failure and are not thrown.
    return runCatching {
        val requestBody = GetTodayAllDelegateRequestBody(
            query = query
        )
        // A new token is read before every request, after the body is built.
        val authorization = globalBackend2Manager.getAccessToken().createAuthorizationBearer()

        val response = service.getTseOtcTodayAllDelegate(
            authorization = authorization,
            url = url,
            requestBody = requestBody
        )

        response.checkResponseBody(gson = gson)
    }
}
