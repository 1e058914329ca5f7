/*
 * Saves a sort setting for one inventory page type under the current user's member id, running on
 * the IO dispatcher and reporting the outcome as Result<Unit>. Both the page type and the setting
 * are mapped to repository types before the write.
 */
package com.privovio.publicfeature.domain.usecase.inventory.sortmemory

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.InventorySortMemoryRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.extension.toRepoInventorySortMemory
import com.privovio.publicfeature.domain.extension.toRepoPageType
import com.privovio.publicfeature.domain.usecase.inventory.sortmemory.data.InventoryPageType
import com.privovio.publicfeature.domain.usecase.inventory.sortmemory.data.InventorySortMemory
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext

class UpdateInventorySortMemoryUseCase(
    private val userRepository: UserRepository,
    private val inventorySortMemoryRepository: InventorySortMemoryRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
        pageType: InventoryPageType,
        sortMemory: InventorySortMemory
    ): Result<Unit> = withContext(dispatcherProvider.io()) {
        // runCatching also captures coroutine cancellation, so its Result goes through
        // rethrowIfCancelled. With no user information or an empty member id, nothing is written
        // and the result is still a success; a failed write is thrown by getOrThrow and ends as a
        // failure.
        runCatching {
            val memberId = userRepository.getUserInformation().getOrNull()?.memberId.orEmpty()

            if (memberId.isNotEmpty()) {
                // memberId is not empty
                inventorySortMemoryRepository.updateSortMemory(
                    memberId = memberId,
                    pageType = pageType.toRepoPageType(),
                    sortMemory = sortMemory.toRepoInventorySortMemory()
                ).getOrThrow()
            }
        }.rethrowIfCancelled()
    }
}
