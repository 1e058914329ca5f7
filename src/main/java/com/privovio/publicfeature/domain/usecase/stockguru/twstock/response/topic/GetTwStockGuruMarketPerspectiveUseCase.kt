/*
 * Answers a stock-guru request for a market-perspective topic by loading AI-generated stock
 * information for the requested stock and turning one piece of it into a text message. invoke
 * branches on the topic type. Most topics query AiStockInformationRepository with a fixed
 * AiStockType and keep the conversation whose title matches a constant chosen for that topic. The
 * corporate topics build a five-section message from a random row of Dtno90177960Repository. Work
 * runs on the injected compute dispatcher, and repository failures come back as a failed Result
 * rather than a thrown exception.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRes
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90177960.Dtno90177960Repository
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage.PureTextMessage.PureText
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.data.TwStockGuruCommonRequest
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.data.CorporatePerspectiveTitleType.FinancialForecast
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.data.CorporatePerspectiveTitleType.LegalPersonPoint
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.data.CorporatePerspectiveTitleType.PotentialDownSide
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.data.CorporatePerspectiveTitleType.PotentialUpSide
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.data.CorporatePerspectiveTitleType.ReportSummary
import kotlinx.coroutines.withContext

/**
 * 台股許願機-大盤觀點
 */
internal class GetTwStockGuruMarketPerspectiveUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dtno90177960Repository: Dtno90177960Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * These titles are compared by exact string equality with Conversation.title in textMessageOf,
     * so changing a value makes its topics return StockGuruMessage.None unless the repository data
     * uses the new text. BULL_TITLE serves both StockMarketBull and PositiveNews, which differ
     * only in the AiStockType list searched.
     */
    companion object {

        // 標題
        private const val BULL_TITLE = "利多看法"

        /**
         * Serves both StockMarketBear and NegativeNews, each against its own list.
         */
        private const val BEAR_TITLE = "利空看法"

        /**
         * Used only by ComprehensiveRating.
         */
        private const val ABSTRACT_TITLE = "綜合摘要"

        /**
         * Used only by RelatedStocks, searched in the NewsPoint list.
         */
        private const val RELATED_STOCK_TITLE = "相關股票"

        /**
         * Picked for NetizenPoint and NewsView.
         */
        private const val EMOTION_TITLE = "情緒看法"

        private const val NETIZEN__STOCK_TITLE = "股民追股"

        /**
         * Picked for MarketDirectionSummary and NewsSummary.
         */
        private const val SUMMARY_TITLE = "重要資訊"
    }

    /**
     * return StockGuruMessage with Text
     */
    suspend operator fun invoke(
        request: TwStockGuruCommonRequest
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        // Every getOrThrow failure, and the NoSuchElementException that random() throws on an
        // empty row list, becomes Result.failure here.
        runCatching {
            val stockId = request.stockId
            val type = request.topic.type
            // Topic types outside these four groups reach the else branch, make no repository call
            // and yield StockGuruMessage.None.
            val message = when (type) {
                is TopicType.MarketPerspective.StockMarketBear,
                is TopicType.MarketPerspective.StockMarketBull,
                is TopicType.MarketPerspective.NetizenPoint,
                is TopicType.MarketPerspective.MarketDirectionSummary,
                is TopicType.MarketPerspective.NetizenStocks
                -> {
                    // The outer branch limits type to five cases, so this else can only be
                    // NetizenPoint. For example, StockMarketBull maps to BULL_TITLE.
                    val title = when (type) {
                        is TopicType.MarketPerspective.StockMarketBull -> BULL_TITLE
                        is TopicType.MarketPerspective.StockMarketBear -> BEAR_TITLE
                        is TopicType.MarketPerspective.MarketDirectionSummary -> SUMMARY_TITLE
                        is TopicType.MarketPerspective.NetizenStocks -> NETIZEN__STOCK_TITLE
                        else -> EMOTION_TITLE
                    }
                    // All five topics fetch the same NetizenPoint list for the stock; only the
                    // title picked from it differs.
                    aiStockInformationRepository
                        .getData(
                            RepoAiStockInformationRequest(
                                type = AiStockType.NetizenPoint.type,
                                stockId = stockId
                            )
                        ).getOrThrow().run {
                            itemList.textMessageOf(title)
                        }
                }
                is TopicType.MarketPerspective.NewsView,
                is TopicType.MarketPerspective.NewsSummary,
                is TopicType.MarketPerspective.PositiveNews,
                is TopicType.MarketPerspective.NegativeNews,
                is TopicType.MarketPerspective.RelatedStocks
                -> {
                    // Here the else can only be NewsSummary, which gets SUMMARY_TITLE.
                    val title = when (type) {
                        is TopicType.MarketPerspective.PositiveNews -> BULL_TITLE
                        is TopicType.MarketPerspective.NegativeNews -> BEAR_TITLE
                        is TopicType.MarketPerspective.RelatedStocks -> RELATED_STOCK_TITLE
                        is TopicType.MarketPerspective.NewsView -> EMOTION_TITLE
                        else -> SUMMARY_TITLE

                    }
                    // All five news topics read the NewsPoint list, so PositiveNews and
                    // StockMarketBull search different data for the same BULL_TITLE.
                    aiStockInformationRepository
                        .getData(
                            RepoAiStockInformationRequest(
                                type = AiStockType.NewsPoint.type,
                                stockId = stockId
                            )
                        ).getOrThrow().run {
                            itemList.textMessageOf(title)
                        }
                }

                is TopicType.MarketPerspective.LegalPersonPoint,
                is TopicType.MarketPerspective.FinancialForecast,
                is TopicType.MarketPerspective.ReportSummary,
                is TopicType.MarketPerspective.PotentialFactors
                -> {
                    // These four topics build the same message shape, so the topic type does not
                    // change which fields appear. random() picks one row, which means repeated
                    // calls can return different rows. A single row always gives that row.
                    dtno90177960Repository
                        .getData(stockId)
                        .getOrThrow()
                        .map {
                            // Each row becomes one message with five sections in fixed order. Null
                            // fields become empty text instead of dropping their section.
                            StockGuruMessage.PureTextMessage(
                                listOf(
                                    PureText(
                                        title = LegalPersonPoint.title,
                                        text = it.descriptiveAbstract.orEmpty()
                                    ),
                                    PureText(
                                        title = ReportSummary.title,
                                        text = it.bulletPointAbstract.orEmpty()
                                    ),
                                    PureText(
                                        title = FinancialForecast.title,
                                        text = it.financialForecast.orEmpty()
                                    ),
                                    PureText(
                                        title = PotentialUpSide.title,
                                        text = it.potentialUpside.orEmpty()
                                    ),
                                    PureText(
                                        title = PotentialDownSide.title,
                                        text = it.potentialDownside.orEmpty()
                                    )
                                )
                            )
                        }.random()

                }
                is TopicType.MarketPerspective.ComprehensiveRating
                -> {
                    // Searches the LegalPersonComprehensiveRating list for ABSTRACT_TITLE.
                    aiStockInformationRepository
                        .getData(
                            RepoAiStockInformationRequest(
                                type = AiStockType.LegalPersonComprehensiveRating.type,
                                stockId = stockId
                            )
                        ).getOrThrow().run {
                            itemList
                                .textMessageOf(ABSTRACT_TITLE)
                        }
                }
                else -> StockGuruMessage.None
            }
            // When no title matches, the call still succeeds and wraps StockGuruMessage.None.
            Response(message)
        }
    }

    /**
     * Searches the list for the first conversation whose title equals the given title. When titles
     * repeat, the earliest one wins. An empty list or no match gives StockGuruMessage.None instead
     * of an error.
     */
    private fun List<RepoAiStockInformationRes.Conversation>.textMessageOf(title: String): StockGuruMessage {
        val conversation =
            this.firstOrNull { it.title == title }
        return if (conversation != null) {
            // The section title is the matched conversation's title, which equals the requested
            // title.
            StockGuruMessage.PureTextMessage(
                listOf(
                    PureText(
                        title = conversation.title,
                        text = conversation.content
                    )
                )
            )
        } else {
            StockGuruMessage.None
        }
    }


    /**
     * Defaults to StockGuruMessage.None, so an empty Response means there is nothing to show.
     */
    data class Response(
        val stockGuruMessage: StockGuruMessage = StockGuruMessage.None
    )

}
