/*
 * Acts on the plan the user confirmed: an in-app plan starts launchInAppPurchase with its
 * androidProductKey and the given context, and any other plan is sent to observers as an OpenUrl
 * event.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit

import android.content.Context
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiEvent
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiPlan

internal suspend fun MemberUpperLimitViewModel.performConfirmPurchase(
    selectedPlan: MemberUpperLimitUiPlan,
    context: Context
) {
    if (selectedPlan.isInAppPurchase) {
        launchInAppPurchase(context, selectedPlan.androidProductKey)
    } else {
        // The event carries the plan itself along with its deeplink, so its receiver has both.
        _uiEvent.emit(MemberUpperLimitUiEvent.OpenUrl(selectedPlan.deeplink, selectedPlan))
    }
}
