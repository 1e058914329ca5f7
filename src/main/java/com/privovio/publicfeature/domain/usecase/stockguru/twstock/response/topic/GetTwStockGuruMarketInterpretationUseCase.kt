/*
 * Turns a Taiwan-stock topic request into a single chat message for the stock guru feature. invoke
 * moves to the compute dispatcher and branches on the topic's type. Three market-interpretation
 * topics each fetch an item list of one kind for the stock and keep the item whose title equals a
 * fixed constant. The short-term summary topic goes to getShortTermSummary, which branches on the
 * request subtype and reads either a fluctuation summary or a member's guide. Exceptions thrown
 * inside runCatching, including repository failures raised through getOrThrow, come back as a
 * failed Result instead of propagating.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.AiStockSummariesRepository
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.guide.TwStockGuruGuideRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.TwStockGuruFluctuationSummary
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.data.TwStockGuruCommonRequest
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider and can be replaced by passing another
 * provider.
 */
internal class GetTwStockGuruMarketInterpretationUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val aiStockSummariesRepository: AiStockSummariesRepository,
    private val twStockGuruGuideRepository: TwStockGuruGuideRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
){
    /**
     * The default None stands for "nothing to show", so an empty answer is still a successful
     * Response.
     */
    data class Response(
        val stockGuruMessage: StockGuruMessage = StockGuruMessage.None
    )

    /**
     * Succeeds with a None message when the topic is unhandled or no item matches. It fails only
     * when a repository call fails or something else throws.
     */
    suspend operator fun invoke(request: TwStockGuruCommonRequest): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val topicType = request.topic.type
            val messageType = when(topicType) {
                TopicType.MarketInterpretation.KLineSecrets -> {
                    // getOrThrow makes a repository failure fail the whole invoke, rather than
                    // degrading to a None message.
                    val repoResponse = aiStockInformationRepository.getData(
                        param = RepoAiStockInformationRequest(
                            type = AiStockType.KLineInformation.type,
                            stockId = request.stockId
                        )
                    ).getOrThrow()
                    val klineSecretsTitle = KLINE_SECRET_TITLE
                    // find returns the first item whose title equals the constant exactly. For
                    // items titled "A" and then KLINE_SECRET_TITLE, the second item is used. An
                    // empty list or no match gives null.
                    val klineSecretsContent = repoResponse.itemList.find { it.title == klineSecretsTitle }

                    if (klineSecretsContent != null){
                        // The message reuses the matched item's own title and content as its
                        // single entry.
                        StockGuruMessage.PureTextMessage(
                            responseTextList = listOf(
                                StockGuruMessage.PureTextMessage.PureText(
                                    title = klineSecretsContent.title,
                                    text = klineSecretsContent.content
                                )
                            )
                        )
                    }else {
                        StockGuruMessage.None
                    }
                }

                // Same lookup pattern as the K-line branch, but it requests the post-market report
                // kind.
                TopicType.MarketInterpretation.PostMarketEveningReport -> {
                    val repoResponse =
                        aiStockInformationRepository.getData(
                            param = RepoAiStockInformationRequest(
                                type = AiStockType.PostMarketReport.type,
                                stockId = request.stockId
                            )
                        ).getOrThrow()
                    val postMarketEveningReportTitle = POST_MARKET_EVENING_REPORT_TITLE
                    val postMarketEveningReportContent =
                        repoResponse.itemList.find { it.title == postMarketEveningReportTitle }

                    if (postMarketEveningReportContent != null){
                        StockGuruMessage.PureTextMessage(
                            responseTextList = listOf(
                                StockGuruMessage.PureTextMessage.PureText(
                                    title = postMarketEveningReportContent.title,
                                    text = postMarketEveningReportContent.content
                                )
                            )
                        )
                    }else {
                        StockGuruMessage.None
                    }
                }

                TopicType.MarketInterpretation.PriceChangeReason -> {
                    val repoResponse =
                        aiStockInformationRepository.getData(
                            param = RepoAiStockInformationRequest(
                                type = AiStockType.PriceChangeReason.type,
                                stockId = request.stockId
                            )
                        ).getOrThrow()
                    // firstOrNull with a predicate behaves like find in the other branches: the
                    // first exact title match, or null.
                    val priceChangeReasonContent = repoResponse.itemList.firstOrNull {
                        it.title == PRICE_CHANGE_REASON_TITLE
                    }

                    if (priceChangeReasonContent != null) {
                        StockGuruMessage.PureTextMessage(
                            responseTextList = listOf(
                                StockGuruMessage.PureTextMessage.PureText(
                                    title = priceChangeReasonContent.title,
                                    text = priceChangeReasonContent.content
                                )
                            )
                        )
                    } else {
                        StockGuruMessage.None
                    }
                }

                // The outcome here depends on the request subtype, not on anything else in the
                // topic.
                TopicType.MarketInterpretation.ShortTermSummary -> {
                    getShortTermSummary(request)
                }

                else -> StockGuruMessage.None
            }
            // Every branch yields a StockGuruMessage, so the Response is built the same way
            // whichever topic ran.
            Response(
                stockGuruMessage = messageType
            )
        }
    }

    /**
     * Failures are handled unevenly. A failed summary or guide fetch throws into invoke's
     * runCatching, while a failed user lookup quietly gives None.
     */
    private suspend fun getShortTermSummary(request: TwStockGuruCommonRequest): StockGuruMessage {
        return when (request) {
            is TwStockGuruCommonRequest.Default -> {
                val summaryRes =
                    aiStockSummariesRepository.getStockFluctuationSummary(stockId = request.stockId)
                        .getOrThrow()
                // with brings TwStockGuruFluctuationSummary's conversion extension into scope. The
                // converted summary is then wrapped as a fluctuation-summary message.
                with(TwStockGuruFluctuationSummary) { summaryRes.toUseCaseTwStockGuruSummary() }.run {
                    StockGuruMessage.TwStockFluctuationSummary(
                        summary = this
                    )
                }
            }

            is TwStockGuruCommonRequest.UserInvestmentType -> {
                // Without a signed-in member there is no personal guide to show
                val user = userRepository.getUserInformation().getOrNull() ?: return StockGuruMessage.None
                // A user whose memberId is null gets None instead of a guide request.
                val userId = user.memberId ?: return StockGuruMessage.None
                // An empty guide list gives None. When the list holds several entries, only the
                // first one is shown.
                val res = twStockGuruGuideRepository.getAiGuideData(
                    memberId = userId,
                    stockId = request.stockId
                ).getOrThrow().firstOrNull() ?: return StockGuruMessage.None

                // The title comes from the topic's name rather than from the guide entry.
                StockGuruMessage.PureTextMessage(
                    responseTextList = listOf(
                        StockGuruMessage.PureTextMessage.PureText(
                            title = request.topic.name,
                            text = res.content
                        )
                    )
                )
            }
        }
    }

    /**
     * Titles are compared with ==. An item whose title differs in any character, including
     * whitespace, is not matched, and its topic returns None.
     */
    companion object {
        private const val PRICE_CHANGE_REASON_TITLE = "綜合因素"
        private const val KLINE_SECRET_TITLE = "綜合看法"
        private const val POST_MARKET_EVENING_REPORT_TITLE = "交易報導"
    }
}
