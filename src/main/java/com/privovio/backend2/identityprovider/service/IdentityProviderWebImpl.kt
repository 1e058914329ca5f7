/*
 * Runs the three token requests on the IO dispatcher, checks each Retrofit response with
 * checkResponseBody and wraps the outcome in a Result. The refresh and revoke replies arrive as
 * WithError bodies and are converted by toRealResponse, while the latest-token check returns its
 * boolean as it is. Refresh and revoke send the manager's client id as a form field, and only
 * isTokenLatest reads the access token.
 */
package com.privovio.backend2.identityprovider.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.identityprovider.service.api.gettoken.GetTokenResponseBody
import com.privovio.backend2.identityprovider.service.api.revoke.RevokeResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Token requests carry the manager's client id; any failure comes back as a failed Result.
 */
internal class IdentityProviderWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: IdentityProviderService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : IdentityProviderWeb {

    /**
     * domain is not read here; it only shapes the interface's default url.
     */
    override suspend fun refreshToken(
        refreshToken: String,
        domain: String,
        url: String
    ): Result<GetTokenResponseBody> = withContext(dispatcher.io()) {
        // An HTTP, parsing or toRealResponse failure becomes a failed Result, so callers check
        // isFailure instead of catching.
        runCatching {
            // grant_type is fixed to "refresh_token", so this request always uses the refresh
            // grant, with the manager's client id.
            service.refreshToken(
                url = url,
                grantType = "refresh_token",
                clientId = manager.clientId,
                refreshToken = refreshToken
            ).checkResponseBody(gson).toRealResponse()
        }
    }

    override suspend fun revokeToken(
        refreshToken: String,
        domain: String,
        url: String
    ): Result<RevokeResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            // The refresh token is sent in the token field, and the fixed hint declares it to be a
            // refresh token.
            service.revokeToken(
                url = url,
                clientId = manager.clientId,
                token = refreshToken,
                tokenTypeHint = "refresh_token"
            ).checkResponseBody(gson).toRealResponse()
        }
    }

    override suspend fun isTokenLatest(domain: String, url: String): Result<Boolean> =
        withContext(dispatcher.io()) {
            // Unlike the other two calls, this one ends at checkResponseBody, because its Boolean
            // needs no toRealResponse step.
            runCatching {
                // The manager's access token is read at call time and sent as a bearer header.
                service.isTokenLatest(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer()
                ).checkResponseBody(gson)
            }
        }
}
