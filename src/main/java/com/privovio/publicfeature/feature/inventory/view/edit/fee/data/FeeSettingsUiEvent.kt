/*
 * Possible outcomes for the fee settings view: closing, a failed update with its message, or
 * success carrying the new discount.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.fee.data

/**
 * View events
 */
sealed class FeeSettingsUiEvent {
    data object Dismiss : FeeSettingsUiEvent()
    data class UpdateFailed(val message: String) : FeeSettingsUiEvent()
    data class UpdateSuccess(val tradeFeeDiscount: Double) : FeeSettingsUiEvent()
}
