/*
 * Fetches Mgm data from a request object holding the access token, wrapped in a Result.
 */
package com.privovio.pocket_domain.common.repository.mgm

import com.privovio.pocket_domain.common.repository.mgm.data.RepoGetMgmReq
import com.privovio.pocket_domain.common.repository.mgm.data.RepoGetMgmRes

interface MgmRepository {

    suspend fun getMgm(request: RepoGetMgmReq): Result<RepoGetMgmRes>
}
