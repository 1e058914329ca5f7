/*
 * Lists every UI request this package defines: opening VIP details, confirming a purchase with a
 * Context, selecting a plan, and dismissing.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data

import android.content.Context

/**
 * Sealed, so a when over these requests can be exhaustive without an else branch.
 */
sealed interface MemberUpperLimitUiRequest {

    data object OpenVipDetails:MemberUpperLimitUiRequest

    data class ConfirmPurchase(val context: Context):MemberUpperLimitUiRequest

    data class SelectPlan(val plan: MemberUpperLimitUiPlan):MemberUpperLimitUiRequest

    data object Dismiss:MemberUpperLimitUiRequest
}
