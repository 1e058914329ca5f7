/*
 * Loads a member's bull/bear profit detail by starting five repository requests concurrently on
 * the dispatcher from dispatcherProvider.compute(), then combining their results into one
 * DTODetailBullBearData. Any request failure is returned as a failed Result instead of being
 * thrown.
 */
package com.privovio.forum.core.profits

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.profits.entities.DTODetailBullBearData
import com.privovio.forum.core.repositories.profits.ProfitRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 從儲存庫（repository）獲取詳細數據（Detail Data）。
 *
 * @param repository 儲存庫，用於從中獲取數據。
 * @param dispatcherProvider 調度器提供程序，用於控制協程應該在哪些線程上運行。
 */
class FetchDetailData(
    private val repository: ProfitRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 執行獲取詳細數據的方法。
     *
     * @param memberId 會員的ID。
     * @return 包含獲取到的詳細數據的Result對象。
     */
    suspend fun execute(memberId: Long): Result<DTODetailBullBearData> {
        return withContext(dispatcherProvider.compute()) {
            // If any child fails, coroutineScope cancels the other requests and rethrows, and
            // runCatching turns that into Result.failure.
            kotlin.runCatching {
                coroutineScope {
                    // getOrThrow turns a failed repository Result into an exception, so one failed
                    // request fails the whole call.
                    val statusMember = async { repository.getProfitStatusMember(memberId).getOrThrow() }
                    val stockProfitBull =
                        async { repository.getProfitStockMember(memberId, GuessState.BULL).getOrThrow() }
                    val stockProfitBear =
                        async { repository.getProfitStockMember(memberId, GuessState.BEAR).getOrThrow() }
                    val memberBull = async { repository.getProfitMember(memberId, GuessState.BULL).getOrThrow() }
                    val memberBear = async { repository.getProfitMember(memberId, GuessState.BEAR).getOrThrow() }
                    // All five requests are already running before the first await, so they
                    // overlap rather than run one after another.
                    DTODetailBullBearData(
                        memberBull.await(),
                        memberBear.await(),
                        statusMember.await(),
                        stockProfitBull.await(),
                        stockProfitBear.await()
                    )
                }
            }
        }
    }
}
