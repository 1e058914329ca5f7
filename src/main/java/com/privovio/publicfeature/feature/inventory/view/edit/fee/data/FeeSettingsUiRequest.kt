/*
 * Actions the fee settings view can send: loading, choosing a regular order type, editing each fee
 * field, resetting, and submitting. Field edits carry strings rather than numbers, so parsing and
 * validation happen wherever these requests are handled.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.fee.data

import com.privovio.publicfeature.domain.usecase.fee.data.RegularOrderType

/**
 * View requests
 */
sealed class FeeSettingsUiRequest {
    data object Load : FeeSettingsUiRequest()
    data class SelectRegularOrderType(val type: RegularOrderType) : FeeSettingsUiRequest()
    /**
     * The value is the text as entered; nothing here stops it from being empty or non-numeric.
     */
    data class UpdateTradeFeeDiscount(val value: String) : FeeSettingsUiRequest()
    data class UpdateTradeBoardMinFee(val value: String) : FeeSettingsUiRequest()
    data class UpdateTradeOddLotMinFee(val value: String) : FeeSettingsUiRequest()
    data class UpdateRegularOrderMinFee(val value: String) : FeeSettingsUiRequest()
    data class UpdateRegularOrderFixFeeLimit(val value: String) : FeeSettingsUiRequest()
    data class UpdateRegularOrderFixFee(val value: String) : FeeSettingsUiRequest()
    data object Reset : FeeSettingsUiRequest()
    data object Submit : FeeSettingsUiRequest()
}
