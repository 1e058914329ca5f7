/*
 * Saves a caller-supplied time as the recommended-stock read time through the repository on the
 * compute dispatcher, reporting success or failure as Result<Unit>.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.readtime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readtime.RecommendStockGuruReadTimeRepository
import kotlinx.coroutines.withContext

class UpdateRecommendStockGuruReadTimeUseCase(
    private val recommendStockGuruReadTimeRepository: RecommendStockGuruReadTimeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 更新推薦股閱讀時間
     *
     * @return 更新結果
     */
    suspend operator fun invoke(
        currentTime: Long
    ): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            // A failed repository Result is rethrown by getOrThrow and caught again by
            // runCatching, so its exception becomes this call's failure.
            runCatching {
                recommendStockGuruReadTimeRepository.updateRecommendStockGuruReadTime(
                    currentTime = currentTime
                ).getOrThrow()
                // Makes Unit the block's value whatever the repository's Result holds on success.
                Unit
            }
        }
    }
}
