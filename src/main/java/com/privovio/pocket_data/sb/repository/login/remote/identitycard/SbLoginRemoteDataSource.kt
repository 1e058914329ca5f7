/*
 * Declares the remote calls for identity-card login and logout; both suspend, so callers must run
 * them from a coroutine.
 */
package com.privovio.pocket_data.sb.repository.login.remote.identitycard

import com.privovio.pocket_data.sb.repository.login.remote.identitycard.data.SbIdentityCardLoginReq
import com.privovio.pocket_data.sb.repository.login.remote.identitycard.data.SbIdentityCardLoginRes

interface SbLoginRemoteDataSource {
    /**
     * Callers get success or failure as a Result and must unwrap it to reach the response.
     */
    suspend fun identityCardLogin(request: SbIdentityCardLoginReq): Result<SbIdentityCardLoginRes>
    suspend fun logout()
}
