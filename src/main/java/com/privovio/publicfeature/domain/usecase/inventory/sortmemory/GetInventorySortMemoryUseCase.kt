/*
 * Loads the remembered sort setting for one inventory page type for the current user, returning it
 * as a Result computed on the IO dispatcher. The member id comes from UserRepository, and only a
 * non-empty id leads to a repository read, whose value is mapped to the domain type.
 */
package com.privovio.publicfeature.domain.usecase.inventory.sortmemory

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.InventorySortMemoryRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.extension.toDomainInventorySortMemory
import com.privovio.publicfeature.domain.extension.toRepoPageType
import com.privovio.publicfeature.domain.usecase.inventory.sortmemory.data.InventoryPageType
import com.privovio.publicfeature.domain.usecase.inventory.sortmemory.data.InventorySortMemory
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext

class GetInventorySortMemoryUseCase(
    private val userRepository: UserRepository,
    private val inventorySortMemoryRepository: InventorySortMemoryRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(pageType: InventoryPageType): Result<InventorySortMemory?> = withContext(dispatcherProvider.io()) {
        runCatching {
            // A failed user lookup is not an error here: getOrNull turns it into an empty id, so
            // the call succeeds with null. A failed sort-memory read is thrown by getOrThrow and
            // ends as a failed Result.
            val memberId = userRepository.getUserInformation().getOrNull()?.memberId.orEmpty()

            if (memberId.isNotEmpty()) {
                // memberId is not empty
                inventorySortMemoryRepository.getSortMemory(
                    memberId = memberId,
                    pageType = pageType.toRepoPageType()
                ).getOrThrow()?.toDomainInventorySortMemory()
            } else {
                // memberId is empty
                null
            }
        }.rethrowIfCancelled()
    }
}
