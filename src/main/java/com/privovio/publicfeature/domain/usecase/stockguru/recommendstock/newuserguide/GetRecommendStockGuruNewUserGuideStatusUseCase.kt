/*
 * Reads the new-user guide flag from the repository on the compute dispatcher and maps it to the
 * Completed or Incomplete status. Any failure comes back as a Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.newuserguide

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.newuser.RecommendStockGuruNewUserGuideStatusRepository
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.newuserguide.data.RecommendStockGuruNewUserGuideStatus
import kotlinx.coroutines.withContext

internal class GetRecommendStockGuruNewUserGuideStatusUseCase(
    private val recommendStockGuruNewUserGuideStatusRepository: RecommendStockGuruNewUserGuideStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 拿推薦首頁新手引導流程狀態
     *
     * @return [RecommendStockGuruNewUserGuideStatus]
     * */
    suspend operator fun invoke(): Result<RecommendStockGuruNewUserGuideStatus> =
        withContext(dispatcherProvider.compute()) {
            // runCatching turns both a thrown exception and a failed repository Result, rethrown
            // by getOrThrow, into Result.failure.
            runCatching {
                val completed = recommendStockGuruNewUserGuideStatusRepository.getRecommendStockGuruNewUserGuideStatus().getOrThrow()
                // true maps to Completed and false to Incomplete, so no other status comes out of
                // this call.
                if (completed) RecommendStockGuruNewUserGuideStatus.Completed else RecommendStockGuruNewUserGuideStatus.Incomplete
            }
        }
}
