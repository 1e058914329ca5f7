/*
 * Lets code outside the view model replace the whole UI state by writing the given
 * PocketRegularOrderUiState into the view model's _state.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.PocketRegularOrderUiState

/**
 * 讓外部能夠對 viewModel state 賦值
 *
 * @param viewModel ViewModel
 */
internal class ObserveGeneralOrderStateSetter(
    private val viewModel: PocketRegularOrderViewModel
) {

    /**
     * 更新 state flow 狀態
     *
     * @param state [PocketRegularOrderUiState]
     */
    suspend operator fun invoke(state: PocketRegularOrderUiState) {
        // The whole state is replaced in one assignment, so the caller must copy into the argument
        // any fields it wants kept.
        viewModel._state.value = state
    }
}
