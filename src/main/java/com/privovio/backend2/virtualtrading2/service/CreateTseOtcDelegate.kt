/*
 * Places a delegate for an account by packing nine order fields into one request body. It posts
 * that body with a bearer header built from the current access token, then returns either the
 * checked response body or the caught exception as a Result.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.createdelegate.CreateDelegateRequestBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.createdelegate.CreateDelegateResponseBody

internal suspend fun VirtualTrading2WebImpl.createTseOtcDelegate(
    accountId: Long,
    buySellType: Int,
    commodityId: String,
    subsistingType: Int,
    groupId: Long,
    delegatePrice: String,
    delegateVolume: String,
    marketUnit: Int,
    transactionType: Int,
    url:String
): Result<CreateDelegateResponseBody> {
    return try {
        // The arguments are passed by position, so their order must match the constructor's
        // parameter order; the price and volume stay as strings and are not parsed here.
        val createDelegateRequestBody = CreateDelegateRequestBody(
            accountId,
            buySellType,
            commodityId,
            subsistingType,
            groupId,
            delegatePrice,
            delegateVolume,
            marketUnit,
            transactionType
        )
        val response = service.createTseOtcDelegate(
            url = url,
            authorization = globalBackend2Manager.accessToken.createAuthorizationBearer(),
            createDelegateRequestBody
        )
        val body = response.checkResponseBody(gson = gson)
        Result.success(body)
    } catch (throwable: Throwable) {
        Result.failure(throwable)
    }
}
