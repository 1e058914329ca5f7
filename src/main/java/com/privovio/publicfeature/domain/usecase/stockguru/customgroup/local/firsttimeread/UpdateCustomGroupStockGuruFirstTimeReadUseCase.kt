/*
 * Saves the caller's first-time-read flag for custom group stock guru under the current user's
 * member id in local storage. The work runs on the compute dispatcher. This is the write side of
 * GetCustomGroupStockGuruFirstTimeReadUseCase.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.firsttimeread

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.local.CustomGroupStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import kotlinx.coroutines.withContext

class UpdateCustomGroupStockGuruFirstTimeReadUseCase(
    private val userRepository: UserRepository,
    private val customGroupStockGuruLocalStorageRepository: CustomGroupStockGuruLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    data class Request(
        val firstTimeRead: Boolean
    )
    suspend operator fun invoke(request: Request): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // A failed user lookup becomes "" instead of an error, so it leads to the skip below.
            val memberId = userRepository.getUserInformation().getOrNull()?.memberId ?: ""
            // An empty member id skips the write yet still returns success, so callers cannot tell
            // that nothing was stored.
            if (memberId.isNotEmpty()) {
                // getOrThrow rethrows a storage write failure, which runCatching returns as
                // Result.failure.
                customGroupStockGuruLocalStorageRepository.updateIsCustomGroupStockGuruFirstTimeRead(
                    memberId = memberId,
                    isFirstTimeRead = request.firstTimeRead
                ).getOrThrow()
            }
        }
    }
}
