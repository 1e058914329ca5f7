/*
 * Models the purchase bottom sheet as suppressed, not triggered, or visible with its info, and
 * derives that state from info, authorization, dismissal and a threshold check.
 */
package com.privovio.publicfeature.feature.common.view.purchase.data

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import com.privovio.publicfeature.domain.model.data.AppAuthorization

@Immutable
@Stable
sealed interface PurchaseCtaBottomSheetState {
    data object Suppressed : PurchaseCtaBottomSheetState

    data object NotTriggered : PurchaseCtaBottomSheetState

    @Immutable
    @Stable
    data class Visible(val info: PurchaseCtaBottomSheetInfo) : PurchaseCtaBottomSheetState
}

fun resolvePurchaseCtaBottomSheetState(
    info: PurchaseCtaBottomSheetInfo?,
    authorization: AppAuthorization?,
    hasDismissed: Boolean,
    isThresholdReached: (PurchaseCtaBottomSheetInfo.Trigger) -> Boolean
): PurchaseCtaBottomSheetState {
    // Checked first, so a Vip1 authorization or a prior dismissal yields Suppressed even when info
    // is null.
    return if (authorization is AppAuthorization.Vip1 || hasDismissed) {
        PurchaseCtaBottomSheetState.Suppressed
    } else if (info == null || authorization == null) {
        PurchaseCtaBottomSheetState.NotTriggered
    } else if (isThresholdReached(info.trigger)) {
        PurchaseCtaBottomSheetState.Visible(info)
    } else {
        PurchaseCtaBottomSheetState.NotTriggered
    }
}
