/*
 * Builds the chat reply for a company or industry introduction topic about one stock. It runs on
 * the compute dispatcher, and any failure is returned as a failed Result. The topic type picks one
 * of three repositories. Each one's rows become PureText entries, which are wrapped in a
 * PureTextMessage. If nothing usable comes back, or the topic type is not handled, the reply is
 * StockGuruMessage.None.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.datacenter.repository.dtno.dtno88524546.Dtno88524546Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90177960.Dtno90177960Repository
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.data.TwStockGuruCommonRequest
import kotlinx.coroutines.withContext

/**
 * 公司/產業介紹
 */
class GetTwStockGuruCompanyIndustryIntroductionUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dtno88524546Repository: Dtno88524546Repository,
    private val dtno90177960Repository: Dtno90177960Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 執行 use case
     *
     * @param request [TwStockGuruCommonRequest]
     *
     */
    suspend operator fun invoke(
        request: TwStockGuruCommonRequest
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        // Any repository failure rethrown by getOrThrow ends up
        // here as a failed Result instead of escaping the caller.
        val result = kotlin.runCatching {
            val stockId = request.stockId
            val topic = request.topic
            val message = when (topic.type) {
                TopicType.CompanyIndustryIntroduction.CompanyIntroduction -> {
                    // Only the first row is used, and an empty list gives None. A null
                    // introduction still yields a message, with empty text, because this branch
                    // does not filter empty text the way the operation plan branch does.
                    dtno88524546Repository.getData(
                        param = stockId
                    ).getOrThrow().firstOrNull()?.let {
                        StockGuruMessage.PureTextMessage(
                            listOf(
                                StockGuruMessage.PureTextMessage.PureText(
                                    topic.name,
                                    it.stockIntroduction.orEmpty()
                                )
                            )
                        )
                    } ?: StockGuruMessage.None
                }
                TopicType.CompanyIndustryIntroduction.OperationPlan -> {
                    // Each row becomes one PureText and rows with empty text are dropped. One
                    // survivor is picked at random, so asking twice can give different plans. If
                    // every row is empty, the result is None.
                    dtno90177960Repository.getData(
                        param = stockId
                    ).getOrThrow().map {
                        StockGuruMessage.PureTextMessage.PureText(
                            request.topic.name,
                            it.operationalPlan.orEmpty()
                        )
                    }
                        .filter {
                            it.text.isNotEmpty()
                        }
                        .randomOrNull()
                        ?.let {
                            StockGuruMessage.PureTextMessage(
                                listOf(
                                    it
                                )
                            )
                        } ?: StockGuruMessage.None
                }
                TopicType.CompanyIndustryIntroduction.IndustryTrends -> {
                    // Titles are matched exactly, so they must equal the item titles from the
                    // repository character for character.
                    val title = setOf(
                        ABSTRACT_TITLE,
                        IMPORTANT_ITEMS_TITLE
                    )
                    // The request asks the shared AI stock information source for the industry
                    // trend type of this stock.
                    val itemList = aiStockInformationRepository.getData(
                        RepoAiStockInformationRequest(
                            type = AiStockType.IndustryTrends.type,
                            stockId = stockId
                        )
                    ).getOrThrow().itemList
                    // Kept items stay in repository order, and duplicate titles are not merged.
                    // For example, items titled 摘要, 其他 and 重要項目 give two PureText entries, in that
                    // order.
                    val stockDetailList = itemList
                        .filter {
                            title.contains(it.title)
                        }
                        .map {
                            StockGuruMessage.PureTextMessage.PureText(
                                it.title,
                                it.content
                            )
                        }
                    // If no item title matches, the reply is None instead of an empty
                    // PureTextMessage.
                    if (stockDetailList.isEmpty()) {
                        StockGuruMessage.None
                    } else {
                        StockGuruMessage.PureTextMessage(stockDetailList)
                    }
                }
                else -> {
                    StockGuruMessage.None
                }
            }
            // Response is only built when the chosen branch finished without throwing.
            Response(
                stockGuruMessage = message
            )
        }
        // This value becomes the result of withContext, so the caller receives it back on its own
        // dispatcher.
        result
    }

    /**
     * Wraps the single message so callers get one object to unpack from the Result.
     */
    data class Response(
        val stockGuruMessage: StockGuruMessage
    )

    companion object {
        private const val ABSTRACT_TITLE = "摘要"
        private const val IMPORTANT_ITEMS_TITLE = "重要項目"
    }
}
