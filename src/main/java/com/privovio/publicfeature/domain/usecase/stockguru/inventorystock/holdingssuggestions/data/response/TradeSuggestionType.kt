/*
 * Mirrors the repository's three suggestion kinds (increase, hold, decrease) as domain objects and
 * converts them in both directions, so each domain value maps back to the repository value it came
 * from.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.response

import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.response.RepoTradeSuggestionType

/**
 * AI庫存股建議類型
 */
sealed class TradeSuggestionType {
    /**
     * 建議加碼
     */
    data object Increase : TradeSuggestionType()

    /**
     * 建議續抱
     */
    data object UnChange : TradeSuggestionType()

    /**
     * 建議減碼
     */
    data object Decrease : TradeSuggestionType()

    /**
     * Both mappers are internal extensions in the companion, so they can be reached only inside
     * this module, through Companion imports.
     */
    companion object {
        /**
         * [RepoTradeSuggestionType] -> [TradeSuggestionType]
         */
        internal fun RepoTradeSuggestionType.toUseCaseType(): TradeSuggestionType {
            // The when has no else branch, so a new repository kind stops compilation until it
            // gets a branch here.
            return when (this) {
                RepoTradeSuggestionType.Increase -> Increase
                RepoTradeSuggestionType.UnChange -> UnChange
                RepoTradeSuggestionType.Decrease -> Decrease
            }
        }

        /**
         * [TradeSuggestionType] -> [RepoTradeSuggestionType]
         */
        internal fun TradeSuggestionType.toRepoType(): RepoTradeSuggestionType {
            // Keep this in step with toUseCaseType above so that a round trip returns the same
            // value.
            return when (this) {
                Increase -> RepoTradeSuggestionType.Increase
                UnChange -> RepoTradeSuggestionType.UnChange
                Decrease -> RepoTradeSuggestionType.Decrease
            }
        }
    }
}
