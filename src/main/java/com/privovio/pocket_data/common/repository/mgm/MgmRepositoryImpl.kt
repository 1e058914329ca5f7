/*
 * Fetches the Mgm data for a user from PocketWeb with the request's access token, then copies mgm,
 * oaLink and promoteCount into a domain-layer RepoGetMgmRes.
 */
package com.privovio.pocket_data.common.repository.mgm

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.httpservice.web.PocketWeb
import com.privovio.pocket_domain.common.repository.mgm.MgmRepository
import com.privovio.pocket_domain.common.repository.mgm.data.RepoGetMgmReq
import com.privovio.pocket_domain.common.repository.mgm.data.RepoGetMgmRes
import kotlinx.coroutines.withContext

class MgmRepositoryImpl(
    private val pocketWeb: PocketWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MgmRepository {
    /**
     * Moves the call onto the compute dispatcher so callers may invoke it from any coroutine
     * context.
     */
    override suspend fun getMgm(request: RepoGetMgmReq): Result<RepoGetMgmRes> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // A failed PocketWeb Result is rethrown by getOrThrow and caught by the surrounding
            // runCatching, so callers always receive errors as Result.failure rather than
            // exceptions.
            pocketWeb
                .getMgm(accessToken = request.accessToken)
                .getOrThrow()
                .let { response ->
                    RepoGetMgmRes(
                        mgm = response.mgm,
                        oaLink = response.oaLink,
                        promoteCount = response.promoteCount
                    )
                }
        }
    }
}
