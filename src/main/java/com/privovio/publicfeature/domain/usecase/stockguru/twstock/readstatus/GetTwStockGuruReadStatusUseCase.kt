/*
 * Fetches a Taiwan-stock read status for the current member on the compute dispatcher. It loads
 * the member id, then queries the repository with that id and the stock id, and maps the result to
 * a use-case status. Any exception inside becomes a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.twstock.readstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.readstatus.TwStockGuruReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.readstatus.data.TwStockGuruReadStatus
import kotlinx.coroutines.withContext

/**
 * 股狗學院(通用) - 取得台股文章閱讀狀態
 * repository: [TwStockGuruReadStatusRepository]
 *
 * [invoke] - 如果mId為空,會直接return狀態[TwStockGuruReadStatus.Empty]
 */
class GetTwStockGuruReadStatusUseCase(
    private val twStockGuruReadStatusRepository: TwStockGuruReadStatusRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
        stockId: String
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow turns a failed user lookup into an exception, which runCatching turns
            // into a failure.
            val mId = userRepository.getUserInformation().getOrThrow().memberId
            // An empty member id skips the repository call.
            if (mId.isEmpty()) return@runCatching Response(readStatus = TwStockGuruReadStatus.Empty)
            val status = twStockGuruReadStatusRepository.getReadStatus(
                mId,
                stockId
            ).getOrThrow()
            // With TwStockGuruReadStatus as receiver, toUseCaseStatus from that scope converts the
            // repository value.
            return@runCatching Response(readStatus = with(TwStockGuruReadStatus) { status.toUseCaseStatus() })
        }
    }

    /**
     * Wraps the mapped status as the success value.
     */
    data class Response(
        val readStatus: TwStockGuruReadStatus
    )
}
