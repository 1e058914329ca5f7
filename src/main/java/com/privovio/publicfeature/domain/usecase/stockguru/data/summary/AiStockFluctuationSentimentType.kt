/*
 * Mirrors the repository fluctuation sentiment as a sealed domain type with four singleton cases.
 * Extension functions in the companion object convert between the two layers in both directions.
 * The mapping is one to one, so a round trip returns the same case, and Unknown is kept as a real
 * value rather than being dropped.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.data.summary

import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.stockfluctuation.RepoAiStockFluctuationSentimentType

/**
 * Stock fluctuation sentiment type
 */
sealed class AiStockFluctuationSentimentType {

    /**
     * Bull sentiment
     */
    data object Bull : AiStockFluctuationSentimentType()

    /**
     * Bear sentiment
     */
    data object Bear : AiStockFluctuationSentimentType()

    /**
     * Neutral
     */
    data object Neutral : AiStockFluctuationSentimentType()

    /**
     * Unknown sentiment
     */
    data object Unknown : AiStockFluctuationSentimentType()

    companion object {
        /**
         * This `when` has no else branch, so adding a repository case stops compilation here until
         * it is mapped. Callers need the companion in scope to use it, e.g. via
         * with(AiStockFluctuationSentimentType).
         */
        internal fun RepoAiStockFluctuationSentimentType.toUseCaseType(): AiStockFluctuationSentimentType =
            when (this) {
                RepoAiStockFluctuationSentimentType.Bear -> Bear
                RepoAiStockFluctuationSentimentType.Bull -> Bull
                RepoAiStockFluctuationSentimentType.Neutral -> Neutral
                RepoAiStockFluctuationSentimentType.Unknown -> Unknown
            }

        /**
         * Inverse of toUseCaseType; Unknown maps back to the repository Unknown instead of being
         * lost.
         */
        internal fun AiStockFluctuationSentimentType.toRepoType(): RepoAiStockFluctuationSentimentType =
            when (this) {
                Bear -> RepoAiStockFluctuationSentimentType.Bear
                Bull -> RepoAiStockFluctuationSentimentType.Bull
                Neutral -> RepoAiStockFluctuationSentimentType.Neutral
                Unknown -> RepoAiStockFluctuationSentimentType.Unknown
            }
    }
}
