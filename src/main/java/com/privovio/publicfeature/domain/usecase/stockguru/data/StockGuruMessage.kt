/*
 * Defines the closed set of chat message kinds the use-case layer works with, and converts them in
 * both directions against the repository message model. Repository messages come in through
 * toUseCaseMessage, and use-case messages go out through toRepoMessage. Each is a single when
 * expression over a sealed hierarchy, with one branch per variant and no else branch. Nested
 * values such as signal types, fluctuation summaries, similar stocks and holdings suggestions are
 * converted by companion extension functions, brought into scope with `with(...)`. The two
 * directions are not exact inverses: on the way in, signal summaries whose type has no use-case
 * counterpart are dropped.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.data

import com.privovio.publicfeature.datacenter.model.stockguru.message.RepoStockGuruMessage
import com.privovio.publicfeature.datacenter.model.stockguru.message.data.RepoFocalPoint
import com.privovio.publicfeature.datacenter.model.stockguru.message.data.RepoNewsContent
import com.privovio.publicfeature.datacenter.model.stockguru.message.data.RepoPureText
import com.privovio.publicfeature.datacenter.model.stockguru.message.data.RepoStockGuruEventSignalSummary
import com.privovio.publicfeature.datacenter.model.stockguru.message.data.RepoStockSummary
import com.privovio.publicfeature.domain.usecase.stockguru.data.similarstock.StockGuruSimilarStock
import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalSummary
import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalType
import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockFocalPoint
import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockSummary
import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.TwStockGuruFluctuationSummary
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.response.InventoryStockGuruHoldingsSuggestions

/**
 * toRepoMessage has no else branch, so each new subtype added here must also get a branch there
 * before the code compiles again.
 */
sealed class StockGuruMessage {

    /**
     * 一般文字回應
     * @param responseTextList 文字相關資訊
     */
    data class PureTextMessage(
        val responseTextList: List<PureText> = emptyList()
    ) : StockGuruMessage(){
        /**
         * `text` is stored as `content` on the repository side; both converters rename it.
         */
        data class PureText(val title: String,val text: String)
    }

    /**
     * 圖片回應
     * @param imageUrl 圖片資訊
     */
    data class ImageMessage(val imageUrl: String) : StockGuruMessage()

    /**
     * 圖片 + 文字 回應
     * @param responseText 回應文字
     * @param imageUrl 圖片資訊
     */
    data class TextWithImageMessage(val responseText: String,val imageUrl: String) : StockGuruMessage()

    /**
     * 新聞回覆
     * @param newsList 新聞相關資訊
     */
    data class NewsMessage(
        val newsList: List<NewsInfo> = emptyList()
    ) : StockGuruMessage(){
        /**
         * Title and url pass through both converters unchanged, and list order follows the source
         * list.
         */
        data class NewsInfo(val title: String,val url: String)
    }

    /**
     * 個股重點摘要
     */
    data class CustomGroupStockSummariesMessage(
        val stockSummaries: List<StockSummary>,
        val focalPoint: StockFocalPoint
    ) : StockGuruMessage()

    /**
     * 庫存個股摘要
     */
    data class InventorySummaryMessage(
        val stockSummaries: List<StockSummary>,
        val focalPointList: List<StockFocalPoint> = emptyList()
    ) : StockGuruMessage()

    /**
     * 台股行情摘要
     */
    data class TwStockFluctuationSummary(val summary: TwStockGuruFluctuationSummary) : StockGuruMessage()

    /**
     * 客製化請求的相近個股
     */
    data class SimilarStocksMessage(val similarStocks: List<StockGuruSimilarStock>) : StockGuruMessage()

    /**
     * StockGuru庫存建議回應
     */
    sealed class InventoryHoldsSuggestionsMessage : StockGuruMessage(){

        /**
        回應生成中，收到此種回應可能會顯示生成中的畫面
         */
        data object Generating : InventoryHoldsSuggestionsMessage()

        /**
         * 生成庫存建議
         * @param suggestions 庫存股檢視建議
         */
        data class Success(
            val suggestions: InventoryStockGuruHoldingsSuggestions = InventoryStockGuruHoldingsSuggestions()
        ) : InventoryHoldsSuggestionsMessage()

        /**
        庫存server產生庫存建議失敗
         */
        data object Failure : InventoryHoldsSuggestionsMessage()
    }

    /**
     * None 代表還沒有聊天記錄，收到此種回應可能會顯示初始畫面
     */
    data object None : StockGuruMessage()

    /**
     * Both converters are internal extension functions declared inside the companion. Callers in
     * the same module must bring the companion into scope, for example with
     * `with(StockGuruMessage)` or a member import, before calling them on a message.
     */
    companion object{
        /**
         * Repo message to UseCase message
         */
        internal fun RepoStockGuruMessage.toUseCaseMessage(): StockGuruMessage{
            // Kinds that carry no data are matched by equality on their objects, and the others
            // with `is` so that their fields are smart-cast inside the branch.
            return when(this) {
                is RepoStockGuruMessage.CustomGroupStockSummaries -> {
                    // Stock summaries are copied one to one, while the focal point's signal
                    // summaries are filtered. When toUseCaseType returns null, `?.let` yields null
                    // and mapNotNull drops that entry. A focal point holding three signals, one of
                    // them an unmapped type, becomes a StockFocalPoint holding two.
                    CustomGroupStockSummariesMessage(
                        stockSummaries = this.stockSummaries.map {
                            StockSummary(
                                stockId = it.stockId,
                                content = it.content
                            )
                        },
                        focalPoint = StockFocalPoint(
                            stockEventSignalSummaries = this.focalPoint.stockEventSignalSummaries.mapNotNull {repoEventSignalSummary ->
                                with(StockEventSignalType) { repoEventSignalSummary.signalType.toUseCaseType() }?.let { useCaseSignalType ->
                                    StockEventSignalSummary(
                                        stockId = repoEventSignalSummary.stockId,
                                        content = repoEventSignalSummary.content,
                                        signalType = useCaseSignalType,
                                        isNew = repoEventSignalSummary.isNew
                                    )
                                }
                            },
                            latestUpdateTimeInMillis = this.focalPoint.latestUpdateTimeInMillis
                        )
                    )
                }
                is RepoStockGuruMessage.Image -> {
                    // `imageUrl` here is the smart-cast repository message's own property, copied
                    // as is.
                    ImageMessage(imageUrl = imageUrl)
                }
                is RepoStockGuruMessage.InventorySummary -> {
                    // Each repository focal point becomes exactly one StockFocalPoint, so the list
                    // length is kept. Inside each focal point, the same null-type filtering as the
                    // custom-group branch applies. An empty focalPointList stays empty and an
                    // empty stockSummaries list stays empty.
                    InventorySummaryMessage(
                        stockSummaries = this.stockSummaries.map {
                            StockSummary(
                                stockId = it.stockId,
                                content = it.content
                            )
                        },
                        focalPointList = this.focalPointList.map { repoFocalPoint ->
                            StockFocalPoint(
                                stockEventSignalSummaries = repoFocalPoint.stockEventSignalSummaries.mapNotNull {repoEventSignalSummary ->
                                    with(StockEventSignalType) { repoEventSignalSummary.signalType.toUseCaseType() }?.let { useCaseSignalType ->
                                        StockEventSignalSummary(
                                            stockId = repoEventSignalSummary.stockId,
                                            content = repoEventSignalSummary.content,
                                            signalType = useCaseSignalType,
                                            isNew = repoEventSignalSummary.isNew
                                        )
                                    }
                                },
                                latestUpdateTimeInMillis = repoFocalPoint.latestUpdateTimeInMillis
                            )
                        }
                    )
                }
                is RepoStockGuruMessage.News -> {
                    // map keeps the order and count of news items; an empty repository list gives
                    // a NewsMessage with an empty list.
                    NewsMessage(
                        newsList = this.newsList.map {
                            NewsMessage.NewsInfo(title = it.title, url = it.url)
                        }
                    )
                }
                is RepoStockGuruMessage.PureText -> {
                    PureTextMessage(
                        responseTextList = this.pureTextList.map {
                            // The repository's `content` becomes `text`, the reverse of the rename
                            // in toRepoMessage.
                            PureTextMessage.PureText(title = it.title, text = it.content)
                        }
                    )
                }
                is RepoStockGuruMessage.TextWithImage -> {
                    // Both fields come from the smart-cast repository message and are copied
                    // unchanged.
                    TextWithImageMessage(responseText = responseText, imageUrl = imageUrl)
                }
                is RepoStockGuruMessage.StockFluctuationSummary -> {
                    // The nested summary is converted by the TwStockGuruFluctuationSummary
                    // companion, which is in scope only inside this `with` block.
                    TwStockFluctuationSummary(
                        summary = with(TwStockGuruFluctuationSummary) { summary.toUseCaseSummaryMessage() }
                    )
                }
                is RepoStockGuruMessage.SimilarStocksMessage -> {
                    SimilarStocksMessage(
                        similarStocks = this.similarStocks.map {
                            // Each similar stock is converted separately by the
                            // StockGuruSimilarStock companion, so the list keeps its size and
                            // order.
                            with(StockGuruSimilarStock) { it.toUseCaseSimilarStock() }
                        }
                    )
                }
                // Repository None maps to the use-case None, the state for a conversation with no
                // history yet.
                RepoStockGuruMessage.None -> {
                    None
                }
                // The failed-generation state carries no data, so the matching use-case object is
                // returned directly.
                RepoStockGuruMessage.InventoryHoldsSuggestionsMessage.Failure -> {
                    InventoryHoldsSuggestionsMessage.Failure
                }
                // The in-progress state also has no payload and maps object to object.
                RepoStockGuruMessage.InventoryHoldsSuggestionsMessage.Generating -> {
                    InventoryHoldsSuggestionsMessage.Generating
                }
                is RepoStockGuruMessage.InventoryHoldsSuggestionsMessage.Success -> {
                    // Suggestion conversion is delegated to the
                    // InventoryStockGuruHoldingsSuggestions companion's toUseCaseSuggestions.
                    InventoryHoldsSuggestionsMessage.Success(
                        suggestions = with(InventoryStockGuruHoldingsSuggestions) { suggestions.toUseCaseSuggestions() }
                    )
                }
            }
        }

        /**
         * UseCase message to Repo message
         */
        internal fun StockGuruMessage.toRepoMessage(): RepoStockGuruMessage{
            // Reverse of toUseCaseMessage; kinds without data are matched by equality on their
            // objects, and data classes with `is`.
            return when(this) {
                is CustomGroupStockSummariesMessage -> {
                    // No filtering happens in this direction. Each signal summary is written back
                    // with the result of toRepoType, so a round trip keeps only the signals that
                    // survived the incoming mapNotNull. For example, three signals in give two on
                    // the use-case side, and two back out.
                    RepoStockGuruMessage.CustomGroupStockSummaries(
                        stockSummaries = this.stockSummaries.map {
                            RepoStockSummary(
                                stockId = it.stockId,
                                content = it.content
                            )
                        },
                        focalPoint = RepoFocalPoint(
                            latestUpdateTimeInMillis = this.focalPoint.latestUpdateTimeInMillis,
                            stockEventSignalSummaries = this.focalPoint.stockEventSignalSummaries.map {eventSignalSummary ->
                                RepoStockGuruEventSignalSummary(
                                    stockId = eventSignalSummary.stockId,
                                    content = eventSignalSummary.content,
                                    signalType = with(StockEventSignalType) { eventSignalSummary.signalType.toRepoType() },
                                    isNew = eventSignalSummary.isNew
                                )
                            }
                        )
                    )
                }
                is ImageMessage -> {
                    // The image url is copied without change.
                    RepoStockGuruMessage.Image(imageUrl = this.imageUrl)
                }
                is InventorySummaryMessage -> {
                    // Each StockFocalPoint becomes one RepoFocalPoint. Its signal summaries are
                    // mapped one for one, with latestUpdateTimeInMillis passed through.
                    RepoStockGuruMessage.InventorySummary(
                        stockSummaries = this.stockSummaries.map {
                            RepoStockSummary(
                                stockId = it.stockId,
                                content = it.content
                            )
                        },
                        focalPointList = this.focalPointList.map { focalPoint ->
                            RepoFocalPoint(
                                latestUpdateTimeInMillis = focalPoint.latestUpdateTimeInMillis,
                                stockEventSignalSummaries = focalPoint.stockEventSignalSummaries.map {eventSignalSummary ->
                                    RepoStockGuruEventSignalSummary(
                                        stockId = eventSignalSummary.stockId,
                                        content = eventSignalSummary.content,
                                        signalType = with(StockEventSignalType) { eventSignalSummary.signalType.toRepoType() },
                                        isNew = eventSignalSummary.isNew
                                    )
                                }
                            )
                        }
                    )
                }
                is NewsMessage -> {
                    // The news list maps to RepoNewsContent entries in the same order, with title
                    // and url unchanged.
                    RepoStockGuruMessage.News(
                        newsList = this.newsList.map {
                            RepoNewsContent(title = it.title, url = it.url)
                        }
                    )
                }
                is PureTextMessage -> {
                    RepoStockGuruMessage.PureText(
                        pureTextList = this.responseTextList.map {
                            // `text` is written back under the repository field name `content`.
                            RepoPureText(title = it.title, content = it.text)
                        }
                    )
                }
                is TextWithImageMessage -> {
                    // Both strings are copied straight across, matching the incoming branch.
                    RepoStockGuruMessage.TextWithImage(responseText = responseText, imageUrl = imageUrl)
                }
                is TwStockFluctuationSummary -> {
                    // Conversion is delegated to toRepoSummaryMessage on the
                    // TwStockGuruFluctuationSummary companion, the counterpart of
                    // toUseCaseSummaryMessage.
                    RepoStockGuruMessage.StockFluctuationSummary(
                        summary = with(TwStockGuruFluctuationSummary) { summary.toRepoSummaryMessage() }
                    )
                }
                is SimilarStocksMessage -> {
                    RepoStockGuruMessage.SimilarStocksMessage(
                        similarStocks = this.similarStocks.map {
                            // Each entry is converted by toRepoSimilarStock, keeping the list's
                            // order and size.
                            with(StockGuruSimilarStock) { it.toRepoSimilarStock() }
                        }
                    )
                }
                // The no-history state maps back to the repository's None object.
                None -> {
                    RepoStockGuruMessage.None
                }
                // Failure carries nothing, so the repository Failure object is returned as is.
                InventoryHoldsSuggestionsMessage.Failure -> {
                    RepoStockGuruMessage.InventoryHoldsSuggestionsMessage.Failure
                }
                // Generating maps back to the repository's Generating object with nothing to copy.
                InventoryHoldsSuggestionsMessage.Generating -> {
                    RepoStockGuruMessage.InventoryHoldsSuggestionsMessage.Generating
                }
                is InventoryHoldsSuggestionsMessage.Success -> {
                    // Suggestions are converted by toRepoSuggestions, the counterpart of
                    // toUseCaseSuggestions used on the way in.
                    RepoStockGuruMessage.InventoryHoldsSuggestionsMessage.Success(
                        suggestions = with(InventoryStockGuruHoldingsSuggestions) { suggestions.toRepoSuggestions() }
                    )
                }
            }
        }
    }
}
