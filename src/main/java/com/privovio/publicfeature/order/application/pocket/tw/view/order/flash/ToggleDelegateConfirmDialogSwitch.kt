package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderUiState
import kotlinx.coroutines.flow.update

/*
 * Switched on: stores the preference through the use case.
 * Switched off: only marks the dialog as dismissed in the UI state.
 */
internal suspend fun PocketFlashOrderViewModel.toggleDelegateConfirmDialogSwitch(isOpen: Boolean) {
    if (isOpen) {
        updateIsShowPocketFlashOrderDelegateConfirmDialogTodayUseCase.invoke(true)
    } else {
        // Nothing is persisted on this path, so the dismissal lasts only as long as this state
        // does.
        _state.update {
            it.copy(isDelegateConfirmDialogDismissed = true)
        }
    }
}
