/*
 * Looks up the current member id, then returns that member's read status mapped through
 * toUseCaseStatus. With no member id, it returns Old without querying the read-status repository.
 * All work runs on the compute dispatcher inside runCatching.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readstatus.RecommendStockGuruReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.data.RecommendStockGuruReadStatus
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.data.toUseCaseStatus
import kotlinx.coroutines.withContext

class GetRecommendStockGuruReadStatusUseCase(
    private val userRepository: UserRepository,
    private val recommendStockGuruReadStatusRepository: RecommendStockGuruReadStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
){

    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // A failed user lookup and a missing member id both yield an empty id rather than an
            // error.
            val memberId = userRepository.getUserInformation().getOrNull()?.memberId ?: ""
            if (memberId.isEmpty()) {
                Response(RecommendStockGuruReadStatus.Old)
            } else {
                // getOrThrow rethrows a repository failure so that runCatching returns it as a
                // failed Result.
                val readStatus = recommendStockGuruReadStatusRepository.getRecommendStockGuruReadStatus(memberId).getOrThrow()
                Response(readStatus.toUseCaseStatus())
            }
        }
    }

    /**
     * @param readStatus 已讀狀態
     */
    data class Response(
        val readStatus: RecommendStockGuruReadStatus
    )
}
