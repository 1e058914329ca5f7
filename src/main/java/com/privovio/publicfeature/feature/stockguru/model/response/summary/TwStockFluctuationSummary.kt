/*
 * Builds the UI fluctuation summary from the domain summary. The nested sentiment type is
 * converted through the TwStockFluctuationSentimentType mapper, and title, main paragraph, reasons
 * and update time are passed through unchanged.
 */
package com.privovio.publicfeature.feature.stockguru.model.response.summary

import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.TwStockGuruFluctuationSummary
import java.util.Calendar

data class TwStockFluctuationSummary(
    val title: String,
    val mainParagraph: String,
    val sentimentAnalysis: SentimentAnalysis,
    val lastUpdatedTime: Calendar,
) {
    data class SentimentAnalysis(
        val sentimentType: TwStockFluctuationSentimentType,
        val reasons: List<String>,
    )

    internal companion object {
        internal fun TwStockGuruFluctuationSummary.toUiSummaryMessage() = TwStockFluctuationSummary(
            title = title,
            mainParagraph = mainParagraph,
            sentimentAnalysis = SentimentAnalysis(
                sentimentType = with(TwStockFluctuationSentimentType) {
                    // with brings the companion into scope, which the toUiType extension needs in
                    // order to be called.
                    sentimentAnalysis.sentimentType.toUiType()
                },
                reasons = sentimentAnalysis.reasons
            ),
            lastUpdatedTime = lastUpdatedTime,
        )
    }
}
