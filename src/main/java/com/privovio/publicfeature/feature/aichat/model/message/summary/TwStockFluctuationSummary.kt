/*
 * Holds a Taiwan stock market fluctuation summary for the AI chat UI and builds it from the domain
 * message. Every field has a default, so an empty instance has blank text, Unknown sentiment with
 * no reasons, and a time from getTaiwanTime() that is evaluated each time a default instance is
 * built. toUiModel copies the message fields and converts the sentiment type through a private
 * one-to-one mapping. The SentimentAnalysis value is rebuilt around the converted type.
 */
package com.privovio.publicfeature.feature.aichat.model.message.summary

import com.privovio.publicfeature.domain.model.aichat.message.AiChatMessage
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

import java.util.Calendar

/**
 * 台灣股票市場波動摘要。
 * 包含標題、主要段落、市場情緒分析以及最後更新時間。
 *
 * @property title 標題。
 * @property mainParagraph 市場波動的主要敘述文字。
 * @property sentimentAnalysis 市場情緒分析結果（詳見 [SentimentAnalysis]）。
 * @property lastUpdatedTime 資料最後更新時間，預設為目前的台灣時間。
 */
data class TwStockFluctuationSummary(
    val title: String = "",
    val mainParagraph: String = "",
    val sentimentAnalysis: SentimentAnalysis = SentimentAnalysis(),
    val lastUpdatedTime: Calendar = getTaiwanTime()
) {
    /**
     * 情緒分析摘要。
     */
    data class SentimentAnalysis(
        val sentimentType: SentimentType = SentimentType.Unknown,
        val reasons: List<String> = listOf()
    )

    /**
     * 市場情緒類型。
     */
    sealed class SentimentType {
        /** 未知類型 (初始或無效狀態) */
        data object Unknown : SentimentType()

        /** 多頭 (Bullish)，預期市場走勢看好 */
        data object Bull : SentimentType()

        /** 空頭 (Bearish)，預期市場走勢看壞 */
        data object Bear : SentimentType()

        /** 中立 (Neutral)，市場走勢盤整或不確定 */
        data object Neutral : SentimentType()
    }

    /**
     * The mappers sit in the companion, so callers need the companion's members in scope to use
     * toUiModel.
     */
    companion object {
        /**
         * The when is exhaustive with no else branch. The domain Unknown maps to the UI Unknown,
         * so an unclassified sentiment stays Unknown and is not guessed as Neutral.
         */
        private fun AiChatMessage.StockFluctuationSummaryMessage.SentimentType.toUiType(): TwStockFluctuationSummary.SentimentType {
            return when (this) {
                AiChatMessage.StockFluctuationSummaryMessage.SentimentType.Unknown -> TwStockFluctuationSummary.SentimentType.Unknown
                AiChatMessage.StockFluctuationSummaryMessage.SentimentType.Bull -> TwStockFluctuationSummary.SentimentType.Bull
                AiChatMessage.StockFluctuationSummaryMessage.SentimentType.Bear -> TwStockFluctuationSummary.SentimentType.Bear
                AiChatMessage.StockFluctuationSummaryMessage.SentimentType.Neutral -> TwStockFluctuationSummary.SentimentType.Neutral
            }
        }

        /**
         * lastUpdatedTime always comes from the message, so the getTaiwanTime() default is never
         * used on this path. The reasons list is passed as the message's own list, and no copy is
         * made here.
         */
        internal fun AiChatMessage.StockFluctuationSummaryMessage.toUiModel(): TwStockFluctuationSummary {
            return TwStockFluctuationSummary(
                title = title,
                mainParagraph = mainParagraph,
                sentimentAnalysis = TwStockFluctuationSummary.SentimentAnalysis(
                    sentimentType = sentimentAnalysis.sentimentType.toUiType(),
                    reasons = sentimentAnalysis.reasons
                ),
                lastUpdatedTime = lastUpdatedTime
            )
        }
    }
}
