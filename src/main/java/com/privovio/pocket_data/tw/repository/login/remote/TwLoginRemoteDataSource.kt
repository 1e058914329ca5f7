/*
 * Declares the suspending calls a remote data source provides for identity-card login and logout.
 */
package com.privovio.pocket_data.tw.repository.login.remote

import com.privovio.pocket_data.tw.repository.login.remote.identitycard.data.TwIdentityCardLoginReq
import com.privovio.pocket_data.tw.repository.login.remote.identitycard.data.TwIdentityCardLoginRes

interface TwLoginRemoteDataSource {
    /**
     * Callers unwrap the Result for the response or the failure.
     */
    suspend fun identityCardLogin(request: TwIdentityCardLoginReq): Result<TwIdentityCardLoginRes>

    /**
     * logout from web api
     */
    suspend fun logout()
}
