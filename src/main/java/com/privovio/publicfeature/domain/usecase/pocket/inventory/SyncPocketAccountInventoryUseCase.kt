/*
 * Syncs a pocket account by logging in with the request's account and password, then fetching the
 * current inventory, all on the compute dispatcher. Each step's Result is unwrapped with
 * getOrThrow, so the first failure ends the chain and runCatching returns it as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.pocket.inventory

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.usecase.login.TwIdentityCardLoginUseCase
import com.privovio.publicfeature.domain.usecase.inventory.data.Inventory
import kotlinx.coroutines.withContext

/**
 * Logs in to pocket with the user's id card and returns the account's current inventories.
 */
class SyncPocketAccountInventoryUseCase(
    private val twIdentityCardLoginUseCase: TwIdentityCardLoginUseCase,
    private val getPocketCurrentInventoryUseCase: GetPocketCurrentInventoryUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * forceRefresh defaults to false and only reaches the inventory fetch, while account and
     * password go only to the login request.
     */
    data class Request(
        val account: String,
        val password: String,
        val forceRefresh: Boolean = false
    )

    data class Response(
        val inventories: List<Inventory>
    )

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // A failed login throws here, so the inventory fetch below is never called.
                twIdentityCardLoginUseCase(
                    TwIdentityCardLoginUseCase.Request(
                        request.account,
                        request.password,
                        ""
                    )
                ).getOrThrow()

                val inventory = getPocketCurrentInventoryUseCase(
                    GetPocketCurrentInventoryUseCase.Request(
                        request.forceRefresh
                    )
                ).getOrThrow()

                // Only the fetched inventories list is kept, and an empty list still gives a
                // successful Response.
                Response(inventory.inventories)
            }
        }
    }
}
