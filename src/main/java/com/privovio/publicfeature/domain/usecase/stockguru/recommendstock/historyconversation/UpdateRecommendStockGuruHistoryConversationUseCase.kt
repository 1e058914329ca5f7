/*
 * Converts the domain history of recommend-stock guru conversations into repository records and
 * saves them under the signed-in member's id. Each expert or investor entry is mapped field by
 * field. Only the last ten are kept, and the save is stamped with the current Taipei time. The
 * user lookup, the mapping and the save run in that order on the compute dispatcher, and any
 * failure is returned as a failed Result rather than thrown.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.historyconversation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.RecommendStockGuruHistoryConversationRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.data.RepoHistoryRecommendStock
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.data.RepoRecommendStockGuruHistoryConversation
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.historyconversation.data.HistoryRecommendStock
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.historyconversation.data.HistoryRecommendStockGuruConversation
import com.privovio.publicfeature.extension.getTaipeiTime
import kotlinx.coroutines.withContext
import kotlin.math.min

class UpdateRecommendStockGuruHistoryConversationUseCase(
    private val recommendStockGuruHistoryConversationRepository: RecommendStockGuruHistoryConversationRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Callers get a successful Result only when both the user lookup and the repository update
     * succeed.
     */
    suspend operator fun invoke(
        historyConversationList: List<HistoryRecommendStockGuruConversation>
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        // runCatching turns a failure from either getOrThrow call below into a failed Result.
        runCatching {
            // The member id is fetched first, so a missing user stops the call before any mapping
            // or write happens.
            val memberId = userRepository.getUserInformation().getOrThrow().memberId
            // With 14 conversations, endIndex is min(14, 10) = 10, so takeLast keeps indices 4 to
            // 13. With 3 conversations it is 3, so all are kept. An empty list gives 0, and an
            // empty list is saved.
            val endIndex: Int = min(
                historyConversationList.count(),
                CONVERSATION_COUNT_LIMIT_UP
            )

            // Only the most recent conversations, up to the limit, are stored
            val repositoryHistoryConversationList = historyConversationList.map { domainConversation ->
                when(domainConversation) {
                    is HistoryRecommendStockGuruConversation.Experts -> {
                        // The expert fields move to history-prefixed repository fields, and the
                        // single potential stock becomes one RepoHistoryRecommendStock.
                        RepoRecommendStockGuruHistoryConversation.Experts(
                            userInput = domainConversation.userInput,
                            historyExpertRecommendText = domainConversation.expertRecommendText,
                            historyPotentialStock = RepoHistoryRecommendStock(
                                stockId = domainConversation.historyPotentialStock.stockId,
                                stockName = domainConversation.historyPotentialStock.stockName
                            ),
                            historyStockRecommendText = domainConversation.potentialStockRecommendText,
                            historyStockPictureUrl = domainConversation.stockPictureUrl
                        )
                    }
                    is HistoryRecommendStockGuruConversation.InvestorConversation -> {
                        // Each recommended stock keeps only its id and name.
                        RepoRecommendStockGuruHistoryConversation.Investor(
                            userInput = domainConversation.userInput,
                            historyDescription = domainConversation.historyDescription,
                            historyRecommendStockList = domainConversation.historyRecommendStockList.map { domainItem: HistoryRecommendStock ->
                                RepoHistoryRecommendStock(
                                    stockId = domainItem.stockId,
                                    stockName = domainItem.stockName
                                )
                            }
                        )
                    }
                }
            }.takeLast(n = endIndex)

            // The record time is taken when the save happens, not from the conversations.
            recommendStockGuruHistoryConversationRepository.updateRecommendStockGuruHistoryConversation(
                memberId = memberId,
                historyConversationList = repositoryHistoryConversationList,
                recordTime = getTaipeiTime().timeInMillis
            ).getOrThrow()
        }
    }

    companion object {
        /**
         * This is the upper bound on stored conversations, applied through endIndex.
         */
        private const val CONVERSATION_COUNT_LIMIT_UP = 10
    }
}
