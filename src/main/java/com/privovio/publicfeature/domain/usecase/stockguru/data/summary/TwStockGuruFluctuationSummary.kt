/*
 * Maps a fluctuation summary between the repository layer and the use-case layer. Two extension
 * functions build it from an API response or a stored message, and the third turns it back into a
 * stored message. Each mapping copies the text fields and reasons as they are, converts the
 * sentiment type through the enum's companion helpers, and switches between epoch millis and a
 * Calendar from getTaiwanTime.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.data.summary

import com.privovio.publicfeature.datacenter.model.stockguru.message.data.RepoStockGuruFluctuationSummary
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.stockfluctuation.RepoAiStockFluctuationSummaryRes
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

data class TwStockGuruFluctuationSummary(
    val title: String,
    val mainParagraph: String,
    val sentimentAnalysis: SentimentAnalysis,
    val lastUpdatedTime: Calendar
) {
    data class SentimentAnalysis(
        val sentimentType: AiStockFluctuationSentimentType,
        val reasons: List<String>
    )

    companion object {
        /**
         * Builds the summary from the response type. Its body matches toUseCaseSummaryMessage, but
         * the receiver type differs, so keep the two in step when fields change.
         */
        internal fun RepoAiStockFluctuationSummaryRes.toUseCaseTwStockGuruSummary() = TwStockGuruFluctuationSummary(
            title = title,
            mainParagraph = mainParagraph,
            sentimentAnalysis = sentimentAnalysis.let {
                // The with block puts the companion in scope, so its toUseCaseType extension can
                // be called on the repository sentiment type.
                SentimentAnalysis(
                    sentimentType = with(AiStockFluctuationSentimentType) { it.sentimentType.toUseCaseType() },
                    reasons = it.reasons,
                )
            },
            lastUpdatedTime = getTaiwanTime(lastUpdatedTimeInMillis)
        )

        internal fun RepoStockGuruFluctuationSummary.toUseCaseSummaryMessage() = TwStockGuruFluctuationSummary(
            title = title,
            mainParagraph = mainParagraph,
            sentimentAnalysis = sentimentAnalysis.let {
                SentimentAnalysis(
                    sentimentType = with(AiStockFluctuationSentimentType) { it.sentimentType.toUseCaseType() },
                    reasons = it.reasons,
                )
            },
            lastUpdatedTime = getTaiwanTime(lastUpdatedTimeInMillis)
        )

        /**
         * Only the instant survives this mapping, because timeInMillis drops the Calendar's time
         * zone. Reading the message back applies getTaiwanTime again.
         */
        internal fun TwStockGuruFluctuationSummary.toRepoSummaryMessage() = RepoStockGuruFluctuationSummary(
            title = title,
            mainParagraph = mainParagraph,
            sentimentAnalysis = sentimentAnalysis.let {
                RepoStockGuruFluctuationSummary.SentimentAnalysis(
                    sentimentType = with(AiStockFluctuationSentimentType) { it.sentimentType.toRepoType() },
                    reasons = it.reasons,
                )
            },
            lastUpdatedTimeInMillis = lastUpdatedTime.timeInMillis
        )
    }
}
