package com.privovio.publicfeature.datacenter.repository.cmoneytoken

import com.privovio.backend2.base.model.request.AccessToken

import kotlin.Result

/**
 * CMoneyToken
 */
interface CMoneyTokenRepository {

    /**
     * Access token
     *
     */
    val accessToken: AccessToken?

    /**
     * Is access token latest
     *
     * @return access token is valid or not
     */
    suspend fun isAccessTokenLatest(): Result<Boolean>

    /**
     * Refresh access token
     *
     * @return updated [AccessToken]
     */
    suspend fun refreshAccessToken(): Result<AccessToken>
}
