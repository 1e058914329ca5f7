/*
 * Replaces a member's stored custom-group stock guru history with the newest conversations from a
 * request. It looks up the member id, converts the conversations, sorts them by record time, keeps
 * the latest ten, clears the stored history and then writes the kept list.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.customgroup.history

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.history.CustomGroupStockGuruHistoryRepository
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.history.data.RepoCustomGroupStockGuruHistoryRes
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruHistoryConversation
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import kotlinx.coroutines.withContext

class UpdateCustomGroupStockGuruHistoryConversationUseCase(
    private val customGroupStockGuruHistoryRepository: CustomGroupStockGuruHistoryRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        /**
         * Upper bound on saved conversations; with 12 inputs, the two oldest are dropped.
         */
        private const val CONVERSATION_COUNT_LIMIT_UP = 10
    }

    /**
     * 更新歷史紀錄的 Request
     *
     * @property historyConversationList 要保存的歷史紀錄
     */
    data class Request(
        val historyConversationList: List<StockGuruHistoryConversation<StockGuruMessage>>
    )

    /**
     * 清除後以最新的對話更新歷史紀錄
     */
    suspend operator fun invoke(request: Request): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            // Any thrown failure, from user lookup or either repository call, returns as a failed
            // Result.
            kotlin.runCatching {
                // If the user lookup fails, no repository write happens.
                val memberId = userRepository.getUserInformation().getOrThrow().memberId
                // Sorting oldest first before takeLast keeps the newest items; an empty request
                // still clears history and writes an empty list.
                val historyConversationList = request.historyConversationList
                    .map { with(StockGuruHistoryConversation) { it.toRepoConversation() } }
                    .sortedBy { it.recordTime.timeInMillis }
                    .takeLast(CONVERSATION_COUNT_LIMIT_UP)

                // 先清除歷史紀錄
                customGroupStockGuruHistoryRepository.clearHistory(memberId).getOrThrow()
                // 再更新對話
                customGroupStockGuruHistoryRepository.updateHistoryConversationList(
                    memberId,
                    RepoCustomGroupStockGuruHistoryRes(historyConversationList)
                ).getOrThrow()
            }
        }
    }
}
