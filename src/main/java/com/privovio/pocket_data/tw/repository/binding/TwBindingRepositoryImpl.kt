/*
 * Links pocket accounts to a CMoney account through ProfileWeb, running the call on the compute
 * dispatcher and turning any thrown failure into a failed Result.
 */
package com.privovio.pocket_data.tw.repository.binding

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.profile.service.api.variable.PocketAccount
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.repository.binding.TwBindingRepository
import com.privovio.pocket_domain.tw.repository.binding.cmoneyaccount.TwRepoBindToCMoneyReq
import kotlinx.coroutines.withContext

class TwBindingRepositoryImpl(
    private val profileWeb: ProfileWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwBindingRepository {

    override suspend fun bindToCMoneyAccount(request: TwRepoBindToCMoneyReq): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // Each requested account becomes a PocketAccount from its branchId and name, and
                // getOrThrow rethrows a failed response so runCatching records it as a failure.
                profileWeb.linkPocketAccount(request.accounts.map {
                    PocketAccount(it.branchId, it.name)
                }).getOrThrow()
                // The response value is dropped, so callers learn only success or failure.
                Unit
            }
        }
}
