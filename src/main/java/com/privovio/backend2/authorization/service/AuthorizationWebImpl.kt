/*
 * Runs the authorization calls on the io dispatcher, each with a bearer header built from
 * manager.accessToken at call time. checkResponseBody turns each response into its body, and
 * runCatching turns any exception into a failed Result. Only the url parameter reaches the
 * service; type, ids and domain matter only through the interface's defaults that build that url.
 */
package com.privovio.backend2.authorization.service

import com.privovio.backend2.authorization.service.api.activateproductkey.ActivateProductKeyRequest
import com.privovio.backend2.authorization.service.api.activateproductkey.ActivateProductKeyResponse
import com.privovio.backend2.authorization.service.api.getexpiredtime.GetExpiredTimeResponseBody
import com.privovio.backend2.authorization.service.api.getexpiredtime.Type
import com.privovio.backend2.authorization.service.api.hasauth.HasAuthResponseBody
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Calls with the member's bearer token; any failure comes back as a failed Result.
 */
internal class AuthorizationWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: AuthorizationService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : AuthorizationWeb {

    /**
     * type, objectId and domain are ignored here, so a url passed in by the caller overrides them
     * completely.
     */
    override suspend fun hasAuth(type: Type, objectId: Long, domain: String, url: String) = hasAuth(url)

    /**
     * This overload, like the objectId one, hands only the url to the shared private hasAuth.
     */
    override suspend fun hasAuth(type: Type, appId: Int, domain: String, url: String) = hasAuth(url)

    /**
     * Both public hasAuth overloads go through this function, so they share one request path and
     * one way of failing.
     */
    private suspend fun hasAuth(url: String): Result<HasAuthResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            service.hasAuth(url = url, authorization = manager.accessToken.createAuthorizationBearer())
                .checkResponseBody(gson)
        }
    }

    override suspend fun getExpiredTime(
        type: Type,
        appId: Int,
        domain: String,
        url: String
    ): Result<GetExpiredTimeResponseBody> = withContext(dispatcher.io()) {
        // A response that checkResponseBody rejects, or a network error, becomes Result.failure.
        runCatching {
            service.getExpiredTime(url = url, authorization = manager.accessToken.createAuthorizationBearer())
                .checkResponseBody(gson)
        }
    }

    override suspend fun activateProductKey(
        keyGenCode: String,
        domain: String,
        url: String
    ): Result<ActivateProductKeyResponse> = withContext(dispatcher.io()) {
        // keyGenCode is sent as the only field of the POST body.
        runCatching {
            service.activateProductKey(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                body = ActivateProductKeyRequest(keyGenCode = keyGenCode)
            ).checkResponseBody(gson)
        }
    }
}
