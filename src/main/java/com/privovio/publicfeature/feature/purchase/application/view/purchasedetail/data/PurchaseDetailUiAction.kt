/*
 * Lists the actions the purchase detail screen can send: buy with a Context, optionally
 * intercepted, record a chosen plan, and three authorization-refresh signals.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data

import android.content.Context
import androidx.compose.runtime.Stable
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan

@Stable
internal sealed class PurchaseDetailUiAction {
    /**
     * 購買 Plan
     *
     * @param shouldIntercept 是否應該攔截
     */
    data class PurchasePlan(
        val context: Context,
        val shouldIntercept: Boolean = false
    ) : PurchaseDetailUiAction()

    /**
     * 紀錄當前 Plan
     */
    data class UpdateCurrentPlan(val plan: Plan) : PurchaseDetailUiAction()

    data object RefreshAuthorizationPurchase : PurchaseDetailUiAction()

    /**
     * Like the other two refresh signals, this is a payload-free singleton, so repeated sends are
     * the same instance and compare equal.
     */
    data object RefreshAuthorizationAfterPurchaseUrl : PurchaseDetailUiAction()

    data object ResetRefreshAuthorizationPurchaseWorkingState : PurchaseDetailUiAction()
}
