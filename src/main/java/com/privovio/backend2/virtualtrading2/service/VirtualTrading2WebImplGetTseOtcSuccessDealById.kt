/*
 * Fetches one successful deal by its order id: the query goes into a request body, a bearer token
 * is attached, and the service's response is checked, all wrapped in one Result.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getsuccessdealbyid.GetSuccessDealByIdRequestBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getsuccessdealbyid.GetSuccessDealByIdResponseBody

/**
 * 透過訂單id取得成功成交的證券櫃檯買賣中心訂單
 *
 * @param query 想要取得的證券資訊, ex: 1725_2_T_1661150519299004941000309_1661299586000_1661299586000
 * @param url 最終要打的域名
 */
internal suspend fun VirtualTrading2WebImpl.getTseOtcSuccessDealByIdResult(
    query: String,
    url: String
): Result<GetSuccessDealByIdResponseBody> {
    // Any exception from the token lookup, the network call or the body check becomes
    // Result.failure here instead of reaching the caller.
    return runCatching {
        val requestBody = GetSuccessDealByIdRequestBody(
            query = query
        )
        val authorization = globalBackend2Manager.getAccessToken().createAuthorizationBearer()

        val response = service.getTseOtcSuccessDealById(
            authorization = authorization,
            url = url,
            requestBody = requestBody
        )

        // This last expression is the success value of the Result, and a throw here also yields a
        // failure.
        response.checkResponseBody(gson = gson)
    }
}
