package com.privovio.publicfeature.feature.common.view.purchase.data

import com.privovio.publicfeature.domain.model.data.AppAuthorization

fun resolvePurchaseCtaBottomSheetState(
    info: PurchaseCtaBottomSheetInfo?,
    authorization: AppAuthorization?,
    hasDismissed: Boolean,
    isThresholdReached: (PurchaseCtaBottomSheetInfo.Trigger) -> Boolean
): PurchaseCtaBottomSheetState {
    // This is checked first, so VIP or a dismissal wins even when info or authorization is null.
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
