/*
 * Compares when a stock's summary was last updated with when the signed-in member last read it,
 * saves the resulting read status, and then streams that member's saved status for the stock as
 * Response values. Each distinct member id from the user information flow triggers one pass. That
 * pass fetches both times, lets verifyIsNeedRefreshStatus compute and save the status, and only
 * then subscribes to the read-status repository. The whole chain runs on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.twstock.readstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.AiStockSummariesRepository
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.local.TwStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.readstatus.TwStockGuruReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.readstatus.data.TwStockGuruReadStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Subscription TWStockGuru read status
 */
class SubscribeTwStockGuruReadStatusUseCase(
    private val aiStockSummariesRepository: AiStockSummariesRepository,
    private val twStockGuruLocalStorageRepository: TwStockGuruLocalStorageRepository,
    private val twStockGuruReadStatusRepository: TwStockGuruReadStatusRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * @param stockId 股票Id
     * @return To know which kind of status should display in summary
     */
    suspend operator fun invoke(stockId: String): Flow<Response> {
        // Null user information is skipped and repeated emissions for the same member are dropped,
        // so the status is only recomputed when the member id changes. transformLatest cancels the
        // previous member's pass and subscription as soon as a new member id arrives.
        return userRepository.userInformationFlow.filterNotNull()
            .map { it.memberId }
            .distinctUntilChanged()
            .transformLatest { memberId ->
                val fluctuationSummaryTime =
                    aiStockSummariesRepository.getStockFluctuationSummary(stockId)
                        .getOrNull()
                        ?.lastUpdatedTimeInMillis
                // A failed lookup or a missing record becomes 0, which verifyIsNeedRefreshStatus
                // treats as never read.
                val lastReadTime =
                    twStockGuruLocalStorageRepository.getReadTime(memberId, stockId)
                        .getOrNull()
                        ?.readTime ?: 0L
                // This runs before the subscription below so that the stream starts from the
                // freshly computed status rather than one saved earlier.
                verifyIsNeedRefreshStatus(
                    memberId = memberId,
                    stockId = stockId,
                    fluctuationSummaryTime = fluctuationSummaryTime,
                    lastReadTime = lastReadTime
                )
                emitAll(
                    twStockGuruReadStatusRepository.subscribeReadStatus(
                        memberId = memberId,
                        stockId = stockId
                    )
                )
            }
            .map { // Manage updated read status and transform to response
                // Converts each status emitted by the repository into the use-case form before
                // wrapping it in a Response.
                Response(with(TwStockGuruReadStatus) { it.toUseCaseStatus() })
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Saves the status instead of returning it, so callers only see it through
     * subscribeReadStatus.
     */
    private suspend fun verifyIsNeedRefreshStatus(
        memberId: String,
        stockId: String,
        fluctuationSummaryTime: Long?,
        lastReadTime: Long
    ) {
        // Branch order matters, because a missing or zero summary time gives Empty even if the
        // member has read it. For example, with a summary time of 1000, a read time of 1500 gives
        // Old. A read time of 1000 or 900 gives New, because only a strictly later read counts.
        val status = when {
            // If no data or empty data is received
            fluctuationSummaryTime == null || fluctuationSummaryTime == 0L -> TwStockGuruReadStatus.Empty
            // Never read before
            lastReadTime == 0L -> TwStockGuruReadStatus.New
            // Read after the latest summary update
            lastReadTime > fluctuationSummaryTime -> TwStockGuruReadStatus.Old
            else -> TwStockGuruReadStatus.New
        }
        // Converts the status into the repository form before it is written.
        val readStatus = with(TwStockGuruReadStatus) { status.toRepoStatus() }

        twStockGuruReadStatusRepository.updateReadStatus(
            memberId = memberId,
            stockId = stockId,
            status = readStatus
        )
    }

    /**
     * Request parameter
     */
    data class Request(
        val stockId: String
    )

    /**
     * Response
     */
    data class Response(
        /**
         * TWStockGuru read status.
         */
        val readStatus: TwStockGuruReadStatus
    )
}
