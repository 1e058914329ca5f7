/*
 * Sends a custom group's read status for the signed-in member to the repository, then saves the
 * given time as the local read time, all on the compute dispatcher. The local time is written only
 * after the remote update succeeds, and any failure or thrown exception comes back as a failed
 * Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.customgroup.readstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.readstatus.CustomGroupStockGuruReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.local.readtime.UpdateCustomGroupStockGuruReadTimeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.readstatus.data.CustomGroupStockGuruReadStatus
import kotlinx.coroutines.withContext

class UpdateCustomGroupStockGuruReadStatusUseCase(
    private val customGroupStockGuruReadStatusRepository: CustomGroupStockGuruReadStatusRepository,
    private val userRepository: UserRepository,
    private val updateCustomGroupStockGuruReadTimeUseCase: UpdateCustomGroupStockGuruReadTimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
        currentTime: Long,
        customGroupStockGuruReadStatus: CustomGroupStockGuruReadStatus
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // A failed user lookup or a null memberId becomes an empty string, so it is treated as
            // no member, not as an error.
            val memberId = userRepository.getUserInformation().getOrNull()?.memberId.orEmpty()
            // Without a signed-in member nothing is sent or stored
            if (memberId.isNotEmpty()) {
                customGroupStockGuruReadStatusRepository.updateCustomGroupStockGuruReadStatus(
                    memberId,
                    with(CustomGroupStockGuruReadStatus) {
                        // with on the companion object brings its toRepoStatus conversion into
                        // scope.
                        customGroupStockGuruReadStatus.toRepoStatus()
                    }
                ).getOrThrow()
                // A failed repository update throws before this call, so the local read time stays
                // unchanged.
                updateCustomGroupStockGuruReadTimeUseCase(currentTime).getOrThrow()
            }
        }
    }
}
