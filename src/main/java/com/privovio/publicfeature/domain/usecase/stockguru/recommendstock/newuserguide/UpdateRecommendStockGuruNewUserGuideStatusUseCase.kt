/*
 * Sends the new-user guide status to the repository as a boolean on the compute dispatcher, and
 * reports success or failure as a Result<Unit> rather than throwing. It is the write side of the
 * flag that the Get use case reads back as Completed or Incomplete.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.newuserguide

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.newuser.RecommendStockGuruNewUserGuideStatusRepository
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.newuserguide.data.RecommendStockGuruNewUserGuideStatus
import kotlinx.coroutines.withContext

internal class UpdateRecommendStockGuruNewUserGuideStatusUseCase(
    private val recommendStockGuruNewUserGuideStatusRepository: RecommendStockGuruNewUserGuideStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 更新推薦首頁新手引導流程狀態
     *
     * @param recommendStockGuruNewUserGuideStatus 推薦首頁新手引導流程狀態
     * */
    suspend operator fun invoke(recommendStockGuruNewUserGuideStatus: RecommendStockGuruNewUserGuideStatus): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // Only Completed becomes true, and every other status, Incomplete included, is
                // sent as hasReadGuide = false.
                val completed = recommendStockGuruNewUserGuideStatus == RecommendStockGuruNewUserGuideStatus.Completed
                // getOrThrow rethrows a failed repository Result, so runCatching reports it as a
                // failure instead of returning Unit.
                recommendStockGuruNewUserGuideStatusRepository.updateRecommendStockGuruNewUserGuideStatus(hasReadGuide = completed).getOrThrow()
                Unit
            }
        }
}
