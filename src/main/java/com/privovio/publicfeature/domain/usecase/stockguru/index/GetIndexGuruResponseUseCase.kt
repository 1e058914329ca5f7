/*
 * Turns a subscribed index topic into a StockGuruResponse by choosing one of twelve injected use
 * cases from the topic's type. The invoke method switches to the dispatcher provider's compute
 * context, runs the chosen use case, unwraps its Result with getOrThrow and shapes the outcome
 * into a message list. Because of this, a failure in any sub use case ends up as a failed Result
 * rather than escaping. Text outcomes are each wrapped as one PureTextMessage, ready-made messages
 * are listed as they are, and every unmatched topic type falls to the news use case.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruResponse
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.GetIndexOthersDefaultResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.GetIndexPreMarketDefaultResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.bigcapital.GetIndexGuruBigCapitalDynamicUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.capitalflow.GetIndexGuruCapitalFlowResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.marketstatus.GetIndexGuruMarketStatusResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.general.news.GetIndexGuruNewsUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.morninginfo.GetIndexGuruChipTechnicalAnalysisResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.morninginfo.GetIndexGuruDailyMarketFocusResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.morninginfo.GetIndexGuruDefaultMorningSummaryResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.indexvolumechanges.GetIndexGuruPreMarketVolumeChangesUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.internationaloverview.GetIndexGuruPreMarketInternationalOverViewUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.marketstatus.GetIndexGuruPreMarketStatusUseCase
import kotlinx.coroutines.withContext

/**
 * 大盤 流派回復
 */
class GetIndexGuruResponseUseCase(
    private val getIndexPreMarketDefaultResponseUseCase: GetIndexPreMarketDefaultResponseUseCase,
    private val getIndexPreMarketStatusUseCase: GetIndexGuruPreMarketStatusUseCase,
    private val getIndexPreMarketInternationalOverViewUseCase: GetIndexGuruPreMarketInternationalOverViewUseCase,
    private val getIndexPreMarketVolumeChangesUseCase: GetIndexGuruPreMarketVolumeChangesUseCase,
    private val getIndexGuruDefaultMorningSummaryResponseUseCase: GetIndexGuruDefaultMorningSummaryResponseUseCase,
    private val getIndexDefaultResponseUseCase: GetIndexOthersDefaultResponseUseCase,
    private val getIndexGuruDailyMarketFocusResponseUseCase: GetIndexGuruDailyMarketFocusResponseUseCase,
    private val getIndexGuruChipTechnicalAnalysisResponseUseCase: GetIndexGuruChipTechnicalAnalysisResponseUseCase,
    private val getIndexMarketStatusResponseUseCase: GetIndexGuruMarketStatusResponseUseCase,
    private val getIndexCapitalFlowResponseUseCase: GetIndexGuruCapitalFlowResponseUseCase,
    private val getBigCapitalDynamicUseCase: GetIndexGuruBigCapitalDynamicUseCase,
    private val getIndexGuruNewsUseCase: GetIndexGuruNewsUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * @param topic 訂閱項目
     */
    suspend operator fun invoke(topic: Topic): Result<Response> = withContext(dispatcherProvider.compute()) {
        // runCatching turns any exception from a getOrThrow below, or from building the messages,
        // into Result.failure; on success the response is wrapped in Response.
        runCatching {
            // Several branches join an in-market type and a post-market type that share one use
            // case, and the else branch takes every other type, so every topic reaches some use
            // case.
            val response: StockGuruResponse = when (topic.type) {
                TopicType.IndexPreMarket.PreMarketDefault -> {
                    // getOrThrow rethrows the failure held in the sub use case's Result, and the
                    // enclosing runCatching catches it, so a failed pre-market default fetch
                    // yields Result.failure carrying that same exception.
                    val textResponse = getIndexPreMarketDefaultResponseUseCase.invoke().getOrThrow()
                    // Each text branch builds the same shape: a one-item list holding a
                    // PureTextMessage, which itself holds one PureText whose first argument is the
                    // empty string and whose second is the text.
                    StockGuruResponse(
                        listOf(
                            StockGuruMessage.PureTextMessage(
                                listOf(StockGuruMessage.PureTextMessage.PureText("", textResponse))
                            )
                        )
                    )
                }
                // The status, international overview, volume change and big-capital use cases
                // return objects from which only responseText is taken; any other fields of those
                // objects are dropped here.
                TopicType.IndexPreMarket.PreMarketStatus -> {
                    val textResponse = getIndexPreMarketStatusUseCase.invoke().getOrThrow()
                    StockGuruResponse(
                        listOf(
                            StockGuruMessage.PureTextMessage(
                                listOf(StockGuruMessage.PureTextMessage.PureText("", textResponse.responseText))
                            )
                        )
                    )
                }
                TopicType.IndexPreMarket.InternationalMarketOverview -> {
                    val textResponse = getIndexPreMarketInternationalOverViewUseCase.invoke().getOrThrow()
                    StockGuruResponse(
                        listOf(
                            StockGuruMessage.PureTextMessage(
                                listOf(StockGuruMessage.PureTextMessage.PureText("", textResponse.responseText))
                            )
                        )
                    )
                }
                TopicType.IndexPreMarket.IndexVolumeChanges -> {
                    val textResponse = getIndexPreMarketVolumeChangesUseCase.invoke().getOrThrow()
                    StockGuruResponse(
                        listOf(
                            StockGuruMessage.PureTextMessage(
                                listOf(StockGuruMessage.PureTextMessage.PureText("", textResponse.responseText))
                            )
                        )
                    )
                }
                // This branch calls the same use case as the post-market big-capital branch below,
                // with no argument, so both topics get whatever that call returns rather than a
                // result chosen by market phase.
                TopicType.IndexPreMarket.BigCapitalDynamics -> {
                    val textResponse = getBigCapitalDynamicUseCase.invoke().getOrThrow()
                    StockGuruResponse(
                        listOf(
                            StockGuruMessage.PureTextMessage(
                                listOf(StockGuruMessage.PureTextMessage.PureText("", textResponse.responseText))
                            )
                        )
                    )
                }
                // The three morning branches read the stockGuruMessage property of their results,
                // which is already a StockGuruMessage, and put it in a one-item list without
                // wrapping it as text.
                TopicType.IndexInMarket.InMarketMorningDefault -> {
                    val stockGuruMessage = getIndexGuruDefaultMorningSummaryResponseUseCase.invoke().getOrThrow()
                    StockGuruResponse(
                        listOf(
                            stockGuruMessage.stockGuruMessage
                        )
                    )
                }
                TopicType.IndexInMarket.InMarketMorningDailyMarketFocus -> {
                    val stockGuruMessage = getIndexGuruDailyMarketFocusResponseUseCase.invoke().getOrThrow()
                    StockGuruResponse(
                        listOf(
                            stockGuruMessage.stockGuruMessage
                        )
                    )
                }
                TopicType.IndexInMarket.InMarketMorningChipTechnicalAnalysis -> {
                    val stockGuruMessage = getIndexGuruChipTechnicalAnalysisResponseUseCase.invoke().getOrThrow()
                    StockGuruResponse(
                        listOf(
                            stockGuruMessage.stockGuruMessage
                        )
                    )
                }
                // Market status is the only text branch that passes the topic on, so its use case
                // alone can tell the post-market status apart from the in-market one; its result
                // is used directly as the text.
                TopicType.IndexPostMarket.PostMarketStatus, TopicType.IndexInMarket.InMarketStatus -> {
                    val textResponse = getIndexMarketStatusResponseUseCase.invoke(topic).getOrThrow()
                    StockGuruResponse(
                        listOf(
                            StockGuruMessage.PureTextMessage(
                                listOf(StockGuruMessage.PureTextMessage.PureText("", textResponse))
                            )
                        )
                    )
                }
                // The capital flow use case gets no topic, so in-market and post-market capital
                // flow requests are served by the same call and receive the same kind of text.
                TopicType.IndexPostMarket.PostMarketCapitalFlow, TopicType.IndexInMarket.InMarketCapitalFlow -> {
                    val textResponse = getIndexCapitalFlowResponseUseCase.invoke().getOrThrow()
                    StockGuruResponse(
                        listOf(
                            StockGuruMessage.PureTextMessage(
                                listOf(StockGuruMessage.PureTextMessage.PureText("",textResponse.responseText))
                            )
                        )
                    )
                }
                // This branch has the same call and wrapping as the pre-market big-capital branch
                // above.
                TopicType.IndexPostMarket.PostMarketBigCapitalDynamics -> {
                    val textResponse = getBigCapitalDynamicUseCase.invoke().getOrThrow()
                    StockGuruResponse(
                        listOf(
                            StockGuruMessage.PureTextMessage(
                                listOf(StockGuruMessage.PureTextMessage.PureText("", textResponse.responseText))
                            )
                        )
                    )
                }
                // The others-default use case's result is itself used as a message and becomes the
                // only item in the list, for both the in-market and post-market default topics.
                TopicType.IndexInMarket.InMarketDefault, TopicType.IndexPostMarket.PostMarketDefault -> {
                    val stockGuruMessage = getIndexDefaultResponseUseCase.invoke().getOrThrow()
                    StockGuruResponse(
                        listOf(
                            stockGuruMessage
                        )
                    )
                }
                else -> {
                    // The news use case receives the topic, and the newsResponse of its result is
                    // returned as the whole StockGuruResponse, with no wrapping applied here.
                    val newsResponse = getIndexGuruNewsUseCase.invoke(topic).getOrThrow().newsResponse
                    newsResponse
                }
            }
            // This line runs only when the selected branch did not throw; the response is then
            // wrapped for the caller.
            Response(response)
        }
    }
    /**
     * 回復訊息
     * @property topicResponse StockGuruResponse
     */
    data class Response(
        val topicResponse: StockGuruResponse
    )
}
