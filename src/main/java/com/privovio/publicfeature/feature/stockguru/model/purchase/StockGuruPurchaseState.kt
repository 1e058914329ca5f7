/*
 * Snapshot of the stock guru purchase flow: whether buying is allowed, the plan, two task working
 * states and the user's authorization.
 */
package com.privovio.publicfeature.feature.stockguru.model.purchase

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan

/**
 * Defaults are no purchase, an empty plan, both tasks idle and Civilian authorization.
 */
internal data class StockGuruPurchaseState(
    val canPurchase: Boolean = false,
    val plan: Plan = Plan.EMPTY,
    val initPurchaseSettingWorkingState: WorkingState = WorkingState.Idle,
    val playStorePurchaseWorkingState: WorkingState = WorkingState.Idle,
    val appAuthorization: AppAuthorization = AppAuthorization.Civilian
)
