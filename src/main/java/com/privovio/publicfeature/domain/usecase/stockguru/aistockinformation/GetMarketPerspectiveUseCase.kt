/*
 * Answers a market-perspective topic for one stock by choosing a data source from the topic's type
 * and turning its data into a list of title/content Response pairs. News and netizen topics query
 * AiStockInformationRepository with different AiStockType values and keep the item whose title
 * matches a fixed heading. Corporate topics return five pairs from one randomly chosen
 * Dtno90177960Repository record. Any repository failure or exception inside the block becomes a
 * failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90177960.Dtno90177960Repository
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.data.CorporatePerspectiveTitleType
import kotlinx.coroutines.withContext

class GetMarketPerspectiveUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dtno90177960Repository: Dtno90177960Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Headings compared with each returned item's title. The same heading, such as BULL_TITLE, is
     * searched in different data sets depending on the branch, so its text has to match what each
     * source uses.
     */
    companion object {
        private const val SUMMARY_TITLE = "重要資訊"
        private const val EMOTION_TITLE = "情緒看法"
        private const val BULL_TITLE = "利多看法"
        private const val BEAR_TITLE = "利空看法"
        private const val RELATED_STOCK_TITLE = "相關股票"
        private const val NETIZEN__STOCK_TITLE = "股民追股"
        private const val ABSTRACT_TITLE = "綜合摘要"
    }

    /**
     * One section of the answer. When no matching item exists, both fields are empty strings
     * rather than null.
     */
    data class Response(
        val title: String,
        val content: String
    )

    /**
     * Returns Result<List<Response>>. The work runs on the dispatcher from compute(), taken from
     * DefaultDispatcherProvider unless another provider is passed in.
     */
    suspend operator fun invoke(
        stockId: String,
        topic: Topic
    ) = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            // Topic types outside the four groups below fall to the final else, which succeeds
            // with one Response whose title and content are empty.
            when(val type = topic.type) {
                is TopicType.MarketPerspective.NewsView,
                TopicType.MarketPerspective.NewsSummary,
                TopicType.MarketPerspective.PositiveNews,
                TopicType.MarketPerspective.NegativeNews,
                TopicType.MarketPerspective.RelatedStocks -> {
                    // NegativeNews has no case of its own here and reaches the else, so it looks
                    // for BEAR_TITLE.
                    val title = when(type) {
                        is TopicType.MarketPerspective.NewsView -> EMOTION_TITLE // 情緒看法
                        is TopicType.MarketPerspective.NewsSummary -> SUMMARY_TITLE // 重要資訊
                        is TopicType.MarketPerspective.PositiveNews -> BULL_TITLE // 利多看法
                        is TopicType.MarketPerspective.RelatedStocks -> RELATED_STOCK_TITLE // 相關股票
                        else -> BEAR_TITLE
                    }
                    val aiStockRes = aiStockInformationRepository.getData(
                        param = RepoAiStockInformationRequest(
                            type = AiStockType.NewsPoint.type,
                            stockId = stockId
                        )
                    ).getOrThrow()
                    // find keeps only the first item with an equal title. If none matches, the
                    // result still holds one Response with empty strings rather than being an
                    // empty list.
                    val target = aiStockRes.itemList.find {
                        it.title == title
                    }
                    listOf(
                        Response(
                            title = target?.title ?: "",
                            content = target?.content ?: ""
                        )
                    )
                }

                TopicType.MarketPerspective.StockMarketBull,
                is TopicType.MarketPerspective.StockMarketBear,
                TopicType.MarketPerspective.MarketDirectionSummary,
                TopicType.MarketPerspective.NetizenStocks,
                TopicType.MarketPerspective.NetizenPoint -> {
                    // NetizenPoint is the case left to else, so it searches for EMOTION_TITLE, the
                    // same heading NewsView uses against the news data.
                    val title = when(type) {
                        TopicType.MarketPerspective.StockMarketBull -> BULL_TITLE // 利多看法
                        TopicType.MarketPerspective.StockMarketBear -> BEAR_TITLE // 利空看法
                        TopicType.MarketPerspective.MarketDirectionSummary -> SUMMARY_TITLE // 重要資訊
                        TopicType.MarketPerspective.NetizenStocks -> NETIZEN__STOCK_TITLE // 股民追股
                        else -> EMOTION_TITLE
                    }
                    // Same lookup as above but in the NetizenPoint data set, so identical headings
                    // are read from a different source.
                    val aiStockRes = aiStockInformationRepository.getData(
                        param = RepoAiStockInformationRequest(
                            type = AiStockType.NetizenPoint.type,
                            stockId = stockId
                        )
                    ).getOrThrow()
                    val target = aiStockRes.itemList.find {
                        it.title == title
                    }
                    listOf(
                        Response(
                            title = target?.title ?: "",
                            content = target?.content ?: ""
                        )
                    )
                }

                TopicType.MarketPerspective.LegalPersonPoint,
                TopicType.MarketPerspective.PotentialFactors,
                is TopicType.MarketPerspective.FinancialForecast,
                TopicType.MarketPerspective.ReportSummary -> {
                    // A failed Result is rethrown by getOrThrow and caught by runCatching.
                    val corporatePerspectiveRes = dtno90177960Repository.getData(param = stockId).getOrThrow()

                    // Each record becomes five pairs in a fixed order. Nothing here depends on
                    // which of the four topic types matched, so all four produce the same kind of
                    // answer.
                    val allResponseList = corporatePerspectiveRes.map {
                        listOf(
                            Response(
                                title = CorporatePerspectiveTitleType.LegalPersonPoint.title,
                                content = it.descriptiveAbstract ?: ""
                            ),
                            Response(
                                title = CorporatePerspectiveTitleType.ReportSummary.title,
                                content = it.bulletPointAbstract ?: ""
                            ),
                            Response(
                                title = CorporatePerspectiveTitleType.FinancialForecast.title,
                                content = it.financialForecast ?: ""
                            ),
                            Response(
                                title = CorporatePerspectiveTitleType.PotentialUpSide.title,
                                content = it.potentialUpside ?: ""
                            ),
                            Response(
                                title = CorporatePerspectiveTitleType.PotentialDownSide.title,
                                content = it.potentialDownside ?: ""
                            )
                        )
                    }
                    // Picks one record's five pairs at random. With three records, one of the
                    // three lists is returned, so repeated calls may differ. With no records,
                    // random() throws NoSuchElementException, which ends up as a failed Result.
                    allResponseList.random()
                }

                is TopicType.MarketPerspective.ComprehensiveRating -> {
                    // Reads the LegalPersonComprehensiveRating data set and always searches for
                    // ABSTRACT_TITLE. A missing item again yields one empty Response.
                    val aiStockRes = aiStockInformationRepository.getData(
                        param = RepoAiStockInformationRequest(
                            type = AiStockType.LegalPersonComprehensiveRating.type,
                            stockId = stockId
                        )
                    ).getOrThrow()
                    val target = aiStockRes.itemList.find {
                        it.title == ABSTRACT_TITLE
                    }
                    listOf(
                        Response(
                            title = target?.title ?: "",
                            content = target?.content ?: ""
                        )
                    )
                }
                else -> listOf(Response(title = "", content = ""))
            }
        }
    }
}
