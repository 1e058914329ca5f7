/*
 * Holds one immutable snapshot of the member upper-limit screen's purchase options and progress.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan

/**
 * Defaults describe an empty screen: purchase disallowed, no plans, Plan.EMPTY selected and Idle
 * working state; later states come from copy.
 */
internal data class MemberUpperLimitUiState(
    /**
     * 是否可以購買
     */
    val canPurchase: Boolean = false,
    /**
     * 所有要顯示的可用方案
     */
    val planList: List<Plan> = emptyList(),
    /**
     * 目前要購買的方案
     */
    val currentPlan: Plan = Plan.EMPTY,
    /**
     * 目前的購買狀態
     */
    val purchaseWorkingState: WorkingState = WorkingState.Idle,
)
