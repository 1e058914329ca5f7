/*
 * Lists the user inputs the member upper-limit screen can send: a purchase click carrying its
 * Context, a plan-detail click, and a switch of the chosen Plan.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit.data

import android.content.Context
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan

internal sealed class MemberUpperLimitUiAction {
    /**
     * 點擊購買按鈕
     */
    data class ClickPurchase(val context: Context) : MemberUpperLimitUiAction()

    /**
     * 點擊規格詳細說明
     */
    object ClickPlanDetail : MemberUpperLimitUiAction()

    /**
     * 更新目前的方案
     */
    data class UpdateCurrentPlan(val plan: Plan) : MemberUpperLimitUiAction()
}
