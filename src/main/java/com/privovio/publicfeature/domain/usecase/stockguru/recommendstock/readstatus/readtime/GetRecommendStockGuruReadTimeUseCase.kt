/*
 * Reads the stored recommended-stock read time from the repository on the compute dispatcher and
 * wraps it in a Response, returning any repository failure or thrown exception as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.readtime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readtime.RecommendStockGuruReadTimeRepository
import kotlinx.coroutines.withContext

class GetRecommendStockGuruReadTimeUseCase(
    private val recommendStockGuruReadTimeRepository: RecommendStockGuruReadTimeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * @return 取得推薦股閱讀時間
     */
    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows the repository's failure inside runCatching, so callers get the
            // original exception in a flat Result rather than a nested one.
            runCatching {
                Response(
                    readTime = recommendStockGuruReadTimeRepository.getRecommendStockGuruReadTime().getOrThrow()
                )
            }
        }
    }

    data class Response(
        val readTime: Long
    )
}
