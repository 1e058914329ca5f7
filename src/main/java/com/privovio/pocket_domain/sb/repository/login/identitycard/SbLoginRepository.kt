/*
 * Declares suspending sign-in with identity-card credentials, and sign-out.
 */
package com.privovio.pocket_domain.sb.repository.login.identitycard

import com.privovio.pocket_domain.sb.repository.login.identitycard.data.SbRepoIdentityCardLoginReq
import com.privovio.pocket_domain.sb.repository.login.identitycard.data.SbRepoIdentityCardLoginRes

interface SbLoginRepository {
    /**
     * Callers must check the Result for failure before using the response.
     */
    suspend fun identityCardLogin(request: SbRepoIdentityCardLoginReq): Result<SbRepoIdentityCardLoginRes>
    suspend fun logout()
}
