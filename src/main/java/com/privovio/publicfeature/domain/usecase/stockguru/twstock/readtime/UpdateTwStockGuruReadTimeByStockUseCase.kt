/*
 * Stores, per user and stock, when that stock's articles were last read. The invoke call switches
 * to the compute dispatcher, gets the member id from the user repository, then writes a read-time
 * record keyed by that id and the request's stock id. A failure in either step comes back as a
 * failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.twstock.readtime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.local.TwStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.local.data.RepoUserStockGuruReadTime
import com.privovio.publicfeature.datacenter.repository.user.UserRepository

import kotlinx.coroutines.withContext

/**
 * 更新股市阿噗讀取時間
 */
class UpdateTwStockGuruReadTimeByStockUseCase(
    private val twStockGuruLocalStorageRepository: TwStockGuruLocalStorageRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * 更新指定讀取時間
     *
     * @param request [Request]
     */
    suspend operator fun invoke(request: Request): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            // Each getOrThrow turns a failed result into this block's failure, so when the user
            // lookup fails no read time is written.
            runCatching {
                val myMemberId = userRepository.getUserInformation().getOrThrow().memberId
                twStockGuruLocalStorageRepository.updateReadTime(
                    item = RepoUserStockGuruReadTime(
                        userId = myMemberId,
                        stockId = request.stockId,
                        readTime = request.readTime,
                    )
                ).getOrThrow()
            }
        }

    data class Request(
        /**
         * 股票代號
         */
        val stockId: String,
        /**
         * 讀取時間
         */
        val readTime: Long,
    )
}
