/*
 * Keeps backend tokens current by reading the access token from the shared backend manager and
 * refreshing the access, identity and refresh tokens through the identity provider. Refreshes run
 * on the compute dispatcher and are serialized by a mutex, so concurrent callers each perform
 * their own refresh in turn.
 */
package com.privovio.publicfeature.datacenter.repository.cmoneytoken

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider

import kotlin.Result

import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class CMoneyTokenRepositoryImpl(
    private val backend2Manager: GlobalBackend2Manager,
    private val identityProviderWeb: IdentityProviderWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CMoneyTokenRepository {

    /**
     * Ensure only single execution at a time
     */
    private val refreshMutex = Mutex()

    /**
     * Read from the manager on every access, so it reflects whatever the last refresh stored.
     */
    override val accessToken: AccessToken?
        get() = backend2Manager.accessToken

    override suspend fun refreshAccessToken(): Result<AccessToken> =
        withContext(dispatcherProvider.compute()) {
            refreshMutex.withLock {
                // A failed provider refresh is passed through unchanged and leaves the manager's
                // tokens untouched.
                identityProviderWeb.refreshToken().fold(
                    onSuccess = { freshToken ->
                        runCatching {
                            // A null access or id token is stored as the literal "{}", and a null
                            // refresh token as an empty string.
                            val freshAccessToken = AccessToken(freshToken.accessToken ?: "{}")
                            val freshIdentityToken = IdentityToken(freshToken.idToken ?: "{}")
                            backend2Manager.run {
                                accessToken = freshAccessToken
                                identityToken = freshIdentityToken
                                refreshToken = freshToken.refreshToken.orEmpty()
                            }
                            freshAccessToken
                        }
                    },
                    onFailure = {
                        Result.failure(it)
                    }
                )
            }
        }

    /**
     * Not guarded by the mutex or dispatcher switch, so it can run alongside a refresh.
     */
    override suspend fun isAccessTokenLatest(): Result<Boolean> =
        identityProviderWeb.isTokenLatest()
}
