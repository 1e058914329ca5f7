package com.privovio.publicfeature.datacenter.repository.redirectauthorization

import com.privovio.publicfeature.datacenter.repository.redirectauthorization.accesstoken.data.RepoExchangeAccessTokenReq
import com.privovio.publicfeature.datacenter.repository.redirectauthorization.accesstoken.data.RepoExchangeAccessTokenRes
import com.privovio.publicfeature.datacenter.repository.redirectauthorization.silenttoken.data.RepoExchangeSilentTokenReq
import com.privovio.publicfeature.datacenter.repository.redirectauthorization.silenttoken.data.RepoExchangeSilentTokenRes

/**
 * 導向授權所需要的相關api
 *
 */
interface RedirectAuthorizationRepository {
    /**
     * 取AccessToken
     *
     * @param request [RepoExchangeAccessTokenReq]
     * @return [Result]
     */
    suspend fun exchangeAccessToken(request: RepoExchangeAccessTokenReq): Result<RepoExchangeAccessTokenRes>

    /**
     * 取SilentToken
     *
     * @param request [RepoExchangeSilentTokenReq]
     * @return [Result]
     */
    suspend fun exchangeSilentToken(request: RepoExchangeSilentTokenReq): Result<RepoExchangeSilentTokenRes>
}
