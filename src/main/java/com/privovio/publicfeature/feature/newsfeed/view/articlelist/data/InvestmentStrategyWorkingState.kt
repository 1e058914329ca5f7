/*
 * Models the four states of strategy loading: idle, loading, loaded, or failed carrying the raised
 * Throwable.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist.data

sealed class InvestmentStrategyWorkingState {
    data object Idle : InvestmentStrategyWorkingState()
    data object Loading : InvestmentStrategyWorkingState()
    data object Loaded : InvestmentStrategyWorkingState()
    data class Error(val throwable: Throwable) : InvestmentStrategyWorkingState()
}
