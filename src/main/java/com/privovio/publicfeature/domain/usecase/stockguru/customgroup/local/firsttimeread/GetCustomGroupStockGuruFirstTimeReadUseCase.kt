/*
 * Looks up the current user's member id and reads that member's first-time-read flag for custom
 * group stock guru from local storage. The work runs on the compute dispatcher. Any failure is
 * returned as a failed Result rather than thrown.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.firsttimeread

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.local.CustomGroupStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import kotlinx.coroutines.withContext

class GetCustomGroupStockGuruFirstTimeReadUseCase(
    private val userRepository: UserRepository,
    private val customGroupStockGuruLocalStorageRepository: CustomGroupStockGuruLocalStorageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    data class Response(
        val firstTimeRead: Boolean
    )
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * runCatching catches the exception raised by getOrThrow below, so a storage read failure
         * comes back as Result.failure.
         */
        runCatching{
            // A failed user lookup or a null member id both become "", so user errors never fail
            // this call.
            val memberId = userRepository.getUserInformation().getOrNull()?.memberId ?: ""
            when {
                // With no member id there is nothing to look up, so the answer defaults to true
                // without touching storage.
                memberId.isEmpty() -> Response(firstTimeRead = true)
                else -> Response(
                    firstTimeRead = customGroupStockGuruLocalStorageRepository.getIsCustomGroupStockGuruFirstTimeRead(
                        memberId = memberId
                    ).getOrThrow()
                )
            }
        }
    }
}
