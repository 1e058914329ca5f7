/*
 * Holds the view state for the points-exchange screen: the product list, flags for which dialogs
 * are showing, the product being exchanged and how far that exchange has got.
 */
package com.privovio.publicfeature.feature.ppoint.application.view.store

/**
 * 兌換點數模組 View 狀態
 */
data class UiState(
    val products: List<Product> = emptyList(),
    val showingCannotGetProducts: Boolean = false,
    val showingExchangeRules: Boolean = false,
    val showingConditionsNotYetMet: Boolean = false,
    val exchangeProduct: Product? = null,
    val exchangeState: ExchangeState = ExchangeState.Pending
) {

    /**
     * Pending is the default state; Success's alert info is nullable, so a success may carry no
     * alert to show.
     */
    sealed class ExchangeState {

        object Pending : ExchangeState()

        object InProgress: ExchangeState()

        data class Success(val gainAlertInfo: Product.ExtraInfo.GainAlertInfo?) : ExchangeState()

        data class Failure(val errorMessage: String) : ExchangeState()

    }

}
