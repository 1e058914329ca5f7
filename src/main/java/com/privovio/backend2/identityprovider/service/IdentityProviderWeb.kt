/*
 * Contract for the member's token lifecycle: exchanging a refresh token for a new token set,
 * revoking a refresh token, and asking whether the current access token is the latest. Each URL is
 * built from the identity provider domain unless it is overridden. refreshToken falls back to the
 * manager's stored refresh token, while revokeToken must be given one explicitly.
 */
package com.privovio.backend2.identityprovider.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.identityprovider.service.api.gettoken.GetTokenResponseBody
import com.privovio.backend2.identityprovider.service.api.revoke.RevokeResponseBody

/**
 * 身分驗證: 更新、註銷與檢查會員 token
 */
interface IdentityProviderWeb {

    /**
     * Source of the defaults: its refresh token and identity provider domain are read whenever a
     * call leaves them out.
     */
    val manager: GlobalBackend2Manager

    /**
     * 以 [refreshToken] 換新的 token 組
     */
    suspend fun refreshToken(
        refreshToken: String = manager.refreshToken,
        domain: String = manager.identityProviderSettingAdapter.domain,
        url: String = domain + "IdentityProviderService/Token"
    ): Result<GetTokenResponseBody>

    /**
     * 註銷 [refreshToken]
     */
    suspend fun revokeToken(
        refreshToken: String,
        domain: String = manager.identityProviderSettingAdapter.domain,
        url: String = domain + "IdentityProviderService/Token/Revoke"
    ): Result<RevokeResponseBody>

    /**
     * 目前的 access token 是否為最新的
     */
    suspend fun isTokenLatest(
        domain: String = manager.identityProviderSettingAdapter.domain,
        url: String = domain + "IdentityProviderService/Token/IsLatest"
    ): Result<Boolean>
}
