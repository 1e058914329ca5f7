package com.privovio.publicfeature.feature.common.view.purchase.data

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@Immutable
@Stable
sealed interface PurchaseCtaBottomSheetState {
    /**
     * VIP or dismissed, so the sheet stays hidden whatever the threshold.
     */
    data object Suppressed : PurchaseCtaBottomSheetState

    /**
     * Data is missing or the threshold is unmet, so the sheet may still become Visible.
     */
    data object NotTriggered : PurchaseCtaBottomSheetState

    @Immutable
    @Stable
    data class Visible(val info: PurchaseCtaBottomSheetInfo) : PurchaseCtaBottomSheetState
}
