/*
 * Picks the question ID an AI chat room starts with. Inventory and custom group rooms map straight
 * to fixed IDs. The TwStock room asks the stock guru topic use case for all types, then chooses
 * from today's read status and the investment type. Work runs on the compute dispatcher, and any
 * thrown exception comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.aichat.room

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.aichat.AiChatRoomType
import com.privovio.publicfeature.domain.usecase.personalreport.data.PersonalUserStatisticInvestmentType
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.initialtopic.GetTwStockGuruInitialTopicWithInvestmentTypeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.initialtopic.data.StockGuruInitialTopicStatus
import kotlinx.coroutines.withContext

/**
 * AI Chat 房間的初始問題 ID UseCase
 * 根據房間類型和相關上下文取得對應的問題 ID
 */
class GetAiChatInitialQuestionIdUseCase(
    private val getTwStockGuruInitialTopicWithInvestmentTypeUseCase: GetTwStockGuruInitialTopicWithInvestmentTypeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    data class Request(
        val roomType: AiChatRoomType,
    )

    suspend operator fun invoke(
        request: Request
    ): Result<Int> = withContext(dispatcherProvider.compute()) {
        /**
         * Wraps the room mapping so an exception becomes Result.failure instead of reaching the
         * caller. The when covers every room type listed, so each type yields an ID.
         */
        runCatching {
            when (request.roomType) {
                AiChatRoomType.TwStock -> {
                    getTwStockInitialQuestionId()
                }

                AiChatRoomType.Inventory -> {
                    INVENTORY_QUESTION_ID
                }

                AiChatRoomType.CustomGroup -> {
                    CUSTOM_GROUP_QUESTION_ID
                }
            }
        }
    }

    /**
     * Always returns an ID. A failed or null lookup, a status of read today, or any other status
     * gives the short ID 18. Only an unread-today status chooses by investment type, so Swing
     * gives 29 and Long gives 24.
     */
    private suspend fun getTwStockInitialQuestionId(): Int {
        val request = GetTwStockGuruInitialTopicWithInvestmentTypeUseCase.Request(
            type = GetTwStockGuruInitialTopicWithInvestmentTypeUseCase.Request.Type.All
        )

        val result = getTwStockGuruInitialTopicWithInvestmentTypeUseCase(request)

        return result.getOrNull()?.let { response ->
            when (val status = response.initialTopicStatus) {
                is StockGuruInitialTopicStatus.Stock.HasReadToday -> {
                    // 如果有讀過，可以使用預設的問題ID
                    TW_STOCK_QUESTION_ID_SHORT
                }

                is StockGuruInitialTopicStatus.Stock.UnReadToday -> {
                    // Short and None both give the short ID.
                    when (status.investmentType) {
                        PersonalUserStatisticInvestmentType.Swing -> TW_STOCK_QUESTION_ID_SWING
                        PersonalUserStatisticInvestmentType.Long -> TW_STOCK_QUESTION_ID_LONG
                        PersonalUserStatisticInvestmentType.Short -> TW_STOCK_QUESTION_ID_SHORT
                        PersonalUserStatisticInvestmentType.None -> TW_STOCK_QUESTION_ID_SHORT
                    }
                }

                else -> TW_STOCK_QUESTION_ID_SHORT
            }
        } ?: TW_STOCK_QUESTION_ID_SHORT
    }

    /**
     * The short ID also serves as the TwStock fallback in every default branch.
     */
    companion object {
        private const val TW_STOCK_QUESTION_ID_SHORT = 18
        private const val TW_STOCK_QUESTION_ID_SWING = 29
        private const val TW_STOCK_QUESTION_ID_LONG = 24
        private const val INVENTORY_QUESTION_ID = 46
        private const val CUSTOM_GROUP_QUESTION_ID = 47
    }
}
