/*
 * Answers whether an access token is missing by checking the shared backend manager's current
 * token for emptiness, read fresh on each call.
 */
package com.privovio.data_user_behavior.repository

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.domain_user_behavior.repository.AccessTokenRepository

class AccessTokenRepositoryImpl(
    private val globalBackend2Manager: GlobalBackend2Manager
): AccessTokenRepository {
    override suspend fun isAccessTokenEmpty(): Boolean = globalBackend2Manager.accessToken.isEmpty()
}
