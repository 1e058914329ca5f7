/*
 * Fetches the full inventory list: the query goes into a request body, which is sent with a bearer
 * token to the caller-given URL, and the checked response comes back inside a Result.
 */
package com.privovio.backend2.virtualtrading2.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getinventory.GetAllInventoryRequestBody
import com.privovio.backend2.virtualtrading2.service.api.tseotc.getinventory.GetAllInventoryResponseBody

internal suspend fun VirtualTrading2WebImpl.getTseOtcAllInventory(query: String, url: String): Result<GetAllInventoryResponseBody> {
    // Anything thrown here, by the network call or by the response check, becomes a Result failure
    // rather than reaching the caller.
    return runCatching {
        val body = GetAllInventoryRequestBody(query = query)
        val api = service.getTseOtcAllInventory(
            url = url,
            authorization = globalBackend2Manager.accessToken.createAuthorizationBearer(),
            body = body
        )
        api.checkResponseBody(gson = gson)
    }
}
