/*
 * Records a read status for the signed-in member and then updates the stored read time, running
 * both on the compute dispatcher and returning the outcome as a Result instead of throwing.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readstatus.RecommendStockGuruReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.data.RecommendStockGuruReadStatus
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.data.toRepoStatus
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.readtime.UpdateRecommendStockGuruReadTimeUseCase
import kotlinx.coroutines.withContext

class UpdateRecommendStockGuruReadStatusUseCase(
    private val recommendStockGuruReadStatusRepository: RecommendStockGuruReadStatusRepository,
    private val userRepository: UserRepository,
    private val updateRecommendStockGuruReadingTimeUseCase: UpdateRecommendStockGuruReadTimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    suspend operator fun invoke(
        currentTime: Long,
        recommendStockGuruReadStatus: RecommendStockGuruReadStatus,
    ): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // A failed user lookup or a null memberId both become an empty string, so either
                // case returns a successful Result with nothing written.
                val memberId = userRepository.getUserInformation().getOrNull()?.memberId.orEmpty()
                if (memberId.isEmpty()) return@runCatching
                // getOrThrow turns a failed repository Result into an exception that runCatching
                // catches, so a failed status write returns failure and skips the read-time
                // update.
                recommendStockGuruReadStatusRepository.updateRecommendStockGuruReadStatus(
                    memberId,
                    recommendStockGuruReadStatus.toRepoStatus()
                ).getOrThrow()
                // Runs only after the status write succeeds, and its failure also makes the whole
                // call fail.
                updateRecommendStockGuruReadingTimeUseCase(currentTime).getOrThrow()
            }
        }
    }
}
