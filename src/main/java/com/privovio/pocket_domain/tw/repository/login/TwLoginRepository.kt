package com.privovio.pocket_domain.tw.repository.login

import com.privovio.pocket_domain.tw.repository.login.identitycard.data.TwRepoIdentityCardLoginReq
import com.privovio.pocket_domain.tw.repository.login.identitycard.data.TwRepoIdentityCardLoginRes

/**
 * 登入Repository
 */
interface TwLoginRepository {

    /**
     * 身分證登入
     */
    suspend fun identityCardLogin(request: TwRepoIdentityCardLoginReq): Result<TwRepoIdentityCardLoginRes>

    /**
     * tw 登出
     */
    suspend fun logout(): Unit
}
