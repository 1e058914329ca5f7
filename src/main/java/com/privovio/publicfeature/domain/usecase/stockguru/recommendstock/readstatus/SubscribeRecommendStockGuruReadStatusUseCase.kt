/*
 * Recomputes the signed-in member's recommended-stock read status from the last read time, writes
 * it to the repository, then streams that member's stored status as a Response. One flow runs in a
 * fixed order: read time and member id are fetched first, the status write happens before the id
 * is emitted, and only then does the repository subscription start. Upstream work runs on the
 * compute dispatcher, and any failure yields a single None response.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readstatus.RecommendStockGuruReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.data.RecommendStockGuruReadStatus
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.data.toRepoStatus
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.data.toUseCaseStatus
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.readtime.GetRecommendStockGuruReadTimeUseCase
import com.privovio.publicfeature.utils.android.extension.isToday
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * 訂閱 推薦股狀態
 */
class SubscribeRecommendStockGuruReadStatusUseCase(
    private val getRecommendStockGuruReadTimeUseCase: GetRecommendStockGuruReadTimeUseCase,
    private val recommendStockGuruReadStatusRepository: RecommendStockGuruReadStatusRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Wraps the status in its use-case form rather than the repository form.
     */
    data class Response(
        val readStatus: RecommendStockGuruReadStatus
    )

    operator fun invoke(
        currentTime: Long
    ): Flow<Response> {
        return flow {
            // -1 means no read time was available; it blocks the status write below.
            val readTime =
                getRecommendStockGuruReadTimeUseCase()
                    .getOrNull()
                    ?.readTime ?: -1L

            val updateTime = Calendar.getInstance().apply {
                timeInMillis = readTime
            }

            // An empty id stands for no available user information.
            val userId = userRepository.getUserInformation().getOrNull()?.memberId ?: ""
            if (userId.isNotEmpty() && readTime >= 0) {
                // A read time not on today's date, or one later than currentTime, gives New;
                // otherwise Old. For example, read at 09:00 today with currentTime 10:00 gives
                // Old.
                val status =
                    if (updateTime.isToday().not()) RecommendStockGuruReadStatus.New.toRepoStatus()
                    else if (currentTime < readTime) RecommendStockGuruReadStatus.New.toRepoStatus()
                    else RecommendStockGuruReadStatus.Old.toRepoStatus()

                recommendStockGuruReadStatusRepository.updateRecommendStockGuruReadStatus(
                    memberId = userId, status = status
                )
            }
            // Emitted even when empty, so the subscription still starts when the write was
            // skipped.
            emit(userId)
        }.transformLatest { userId ->
            emitAll(recommendStockGuruReadStatusRepository.subscribeRecommendStockGuruReadStatus(userId))
        }.map { status ->
            Response(status.toUseCaseStatus())
        }.flowOn((dispatcherProvider.compute()))
            .catch {
                // Placed after flowOn, so this runs in the collector's context and ends the stream
                // with one None.
                emit(Response(RecommendStockGuruReadStatus.None))
            }
    }
}
