/*
 * Saves a holdings-suggestion status for the current member to local storage. It looks up the
 * user's member id, converts the request's status to the repository's form, and writes it under
 * that id, with any failure returned as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.InventoryStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.status.InventoryStockGuruHoldingsSuggestionsStatus
import kotlinx.coroutines.withContext

/**
 * 更新庫存智慧選股狀態
 *
 */
class UpdateInventoryStockGuruHoldingsSuggestionsStatusUseCase(
    private val userRepository: UserRepository,
    private val inventoryStockGuruLocalStorageRepository: InventoryStockGuruLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 更新請求
     *
     * @property status user's data status
     */
    data class Request(
        val status: InventoryStockGuruHoldingsSuggestionsStatus
    )

    /**
     * Update InventoryStockGuruHoldingsSuggestions status.
     *
     * @param request [Request]
     * @return [Result]<[Unit]>
     */
    suspend operator fun invoke(request: Request): Result<Unit> {
        /**
         * Runs on the dispatcher from compute(); by default this is DefaultDispatcherProvider.
         */
        return withContext(dispatcherProvider.compute()) {
            // Any exception from the lookup, conversion or write becomes Result.failure; otherwise
            // the result is Result.success(Unit).
            runCatching {
                // getOrThrow rethrows a failed user lookup, so nothing is written and that error
                // becomes the result.
                val userInformation = userRepository.getUserInformation().getOrThrow()
                val memberId = userInformation.memberId
                // The with block puts the status type's scope in place, so toRepoStatus, an
                // extension declared there, can be called.
                val repoStatus = with(InventoryStockGuruHoldingsSuggestionsStatus) { request.status.toRepoStatus() }
                // The write is keyed by memberId, and getOrThrow makes a failed write the returned
                // failure.
                inventoryStockGuruLocalStorageRepository.updateHoldingsSuggestionsStatus(
                    memberId = memberId,
                    statusData = repoStatus
                ).getOrThrow()
            }
        }
    }
}
