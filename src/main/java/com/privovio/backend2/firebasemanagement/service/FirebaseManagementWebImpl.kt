/*
 * Implements the wrapper by moving each call onto the IO dispatcher and building a bearer
 * Authorization value from the manager's current access token. It then calls the Retrofit service
 * with the given url and converts the Response through checkResponseBody using the injected Gson.
 * Any exception from token handling, the network call or the check is caught by runCatching and
 * returned as a failed Result.
 */
package com.privovio.backend2.firebasemanagement.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.firebasemanagement.service.api.getcustomdimension.GetCustomDimensionResponseBody
import com.privovio.backend2.firebasemanagement.service.api.remoteconfig.GetRemoteConfigResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

class FirebaseManagementWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: FirebaseManagementService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : FirebaseManagementWeb {

    /**
     * The domain parameter only feeds the interface's default url. The body sends the request to
     * url alone.
     */
    override suspend fun getCustomDimension(
        domain: String,
        url: String
    ): Result<GetCustomDimensionResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            // The token is read on every call, so the next request uses whatever token the manager
            // holds at that time.
            val authorization: String = manager.accessToken.createAuthorizationBearer()

            service.getCustomDimension(
                url = url,
                authorization = authorization
            ).checkResponseBody(gson)
        }
    }

    override suspend fun getRemoteConfig(
        projectId: String,
        domain: String,
        url: String
    ): Result<GetRemoteConfigResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val authorization: String = manager.accessToken.createAuthorizationBearer()

            service.getRemoteConfig(
                url = url,
                authorization = authorization
            ).checkResponseBody(gson)
        }
    }
}
