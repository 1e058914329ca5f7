/*
 * Maps the domain sentiment type one-to-one onto a UI sealed class with the same four cases.
 */
package com.privovio.publicfeature.feature.stockguru.model.response.summary

import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.AiStockFluctuationSentimentType

sealed class TwStockFluctuationSentimentType {
    /**
     * 多方
     */
    data object Bull : TwStockFluctuationSentimentType()

    /**
     * 空方
     */
    data object Bear : TwStockFluctuationSentimentType()

    /**
     * 中立
     */
    data object Neutral : TwStockFluctuationSentimentType()

    /**
     * 未知的類型
     */
    data object Unknown : TwStockFluctuationSentimentType()

    internal companion object {
        /**
         * The when has no else branch, so it compiles only while these four cases cover the domain
         * type; any new domain case must be mapped here.
         */
        internal fun AiStockFluctuationSentimentType.toUiType(): TwStockFluctuationSentimentType {
            return when (this) {
                AiStockFluctuationSentimentType.Bear -> Bear
                AiStockFluctuationSentimentType.Bull -> Bull
                AiStockFluctuationSentimentType.Neutral -> Neutral
                AiStockFluctuationSentimentType.Unknown -> Unknown
            }
        }
    }
}
