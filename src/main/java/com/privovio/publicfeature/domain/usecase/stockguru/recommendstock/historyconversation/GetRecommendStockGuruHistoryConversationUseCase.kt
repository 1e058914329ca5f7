/*
 * Loads the signed-in member's stock-guru recommendation history and turns the repository records
 * into domain conversation models. invoke gets the member id, then reads that member's history. If
 * the stored record time is not today, it saves an empty list stamped with the current time and
 * reads again, so only same-day history is returned. mapToUseCaseConversation converts each record
 * by its variant, and a failure in any step comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.historyconversation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.RecommendStockGuruHistoryConversationRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.data.RepoRecommendStockGuruHistoryConversation
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.historyconversation.data.HistoryRecommendStock
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.historyconversation.data.HistoryRecommendStockGuruConversation
import com.privovio.publicfeature.extension.getTaipeiTime
import com.privovio.publicfeature.utils.android.extension.isToday
import kotlinx.coroutines.withContext

/**
 * 取得推薦股歷史對話使用例
 *
 * @param recommendStockGuruHistoryConversationRepository 儲存/取得歷史對話資料來源
 * @param userRepository 取得使用者資訊資料來源
 * @param dispatcherProvider 執行緒調度提供者
 */
class GetRecommendStockGuruHistoryConversationUseCase(
    private val recommendStockGuruHistoryConversationRepository: RecommendStockGuruHistoryConversationRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Result<Response> {
        // Work runs on the compute dispatcher, and runCatching turns any exception thrown by the
        // getOrThrow calls into Result.failure instead of letting it escape.
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val memberId = userRepository.getUserInformation().getOrThrow().memberId
                // This is a var because a stale record is replaced by a second read after it has
                // been cleared.
                var res = recommendStockGuruHistoryConversationRepository.getRecommendStockGuruHistoryConversation(memberId).getOrThrow()
                // The record time goes through getTaipeiTime before the day check. A record
                // written yesterday therefore fails isToday and is cleared, while one from earlier
                // today is kept.
                if (getTaipeiTime(res.recordTime).isToday().not()){
                    //如果搜尋紀錄時間不是當天紀錄，清空歷史搜尋紀錄
                    recommendStockGuruHistoryConversationRepository.updateRecommendStockGuruHistoryConversation(
                        memberId,
                        emptyList(),
                        getTaipeiTime().timeInMillis
                    ).getOrThrow()
                    //重新取得紀錄，並為空
                    res = recommendStockGuruHistoryConversationRepository.getRecommendStockGuruHistoryConversation(memberId).getOrThrow()
                }
                // The list keeps the repository's order, with one domain entry per stored record.
                Response(
                    res.historyConversationList.map { conversation ->
                        mapToUseCaseConversation(conversation)
                    }
                )
            }
        }
    }

    private fun mapToUseCaseConversation(conversation: RepoRecommendStockGuruHistoryConversation): HistoryRecommendStockGuruConversation {
        // The when is an expression with no else branch, so every repository subtype needs its own
        // branch here.
        return when (conversation) {
            is RepoRecommendStockGuruHistoryConversation.Investor -> {
                HistoryRecommendStockGuruConversation.InvestorConversation(
                    conversation.userInput,
                    conversation.historyDescription,
                    conversation.historyRecommendStockList.map {
                        HistoryRecommendStock(
                            it.stockId,
                            it.stockName
                        )
                    }
                )
            }
            is RepoRecommendStockGuruHistoryConversation.Experts -> {
                // Experts holds one potential stock rather than a list. Its arguments are
                // positional, so their order must follow the domain constructor.
                HistoryRecommendStockGuruConversation.Experts(
                    conversation.userInput,
                    conversation.historyExpertRecommendText,
                    HistoryRecommendStock(
                        stockId = conversation.historyPotentialStock.stockId,
                        stockName = conversation.historyPotentialStock.stockName,
                    ),
                    conversation.historyStockRecommendText,
                    conversation.historyStockPictureUrl
                )
            }
        }
    }

    /**
     * Wraps the mapped list so that invoke returns a single value inside Result.
     */
    data class Response(
        val historyConversationList: List<HistoryRecommendStockGuruConversation>
    )
}
