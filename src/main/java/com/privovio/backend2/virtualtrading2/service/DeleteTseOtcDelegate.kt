/*
 * Removes a delegate identified by its account, group and delegate ids. It follows the same token,
 * request and check sequence as the other calls and returns a Result instead of throwing.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.deletedelagate.DeleteDelegateRequestBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.deletedelagate.DeleteDelegateResponseBody

internal suspend fun VirtualTrading2WebImpl.deleteTseOtcDelegate(
    accountId: Long,
    groupId: Long,
    delegateId: Long,
    url:String
): Result<DeleteDelegateResponseBody>{
    return try{
        // The token is read from globalBackend2Manager on each call, so whatever token it holds at
        // that moment is the one sent with this request.
        val response = service.deleteTseOtcDelegate(
            url = url,
            authorization = globalBackend2Manager.accessToken.createAuthorizationBearer(),
            DeleteDelegateRequestBody(
                accountId,
                groupId,
                delegateId
            )
        )

        val body = response.checkResponseBody(gson = gson)
        Result.success(body)
    }catch (throwable:Throwable){
        Result.failure(throwable)
    }
}
