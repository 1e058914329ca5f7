/*
 * Describes what a purchase detail screen shows as one immutable value: purchase eligibility,
 * carousel and plan images, light and dark plan lists, the chosen plan, authorization, and
 * separate working states for setup, store purchase and authorization refresh, plus two flags for
 * refreshing after a purchase URL.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan

/**
 * Every field has a default, so a no-argument instance has empty lists and strings, Plan.EMPTY,
 * Civilian authorization, every WorkingState Idle and every flag false.
 */
internal data class PurchaseDetailUiState(
    val canPurchase: Boolean = false,
    val carouselList: List<String> = listOf(),
    val planTitleImage: String = "",
    val planComparisonImage: String = "",
    val planList: List<Plan> = listOf(),
    val planListDark: List<Plan> = listOf(),
    val planTitleImageDark: String = "",
    val currentPlan: Plan = Plan.EMPTY,
    val initPurchaseSettingWorkingState: WorkingState = WorkingState.Idle,
    val playStorePurchaseWorkingState: WorkingState = WorkingState.Idle,
    val appAuthorization: AppAuthorization = AppAuthorization.Civilian,
    val refreshAuthorizationWorkingState: WorkingState = WorkingState.Idle,
    val needRefreshAfterPurchaseUrl: Boolean = false,
    val isRefreshingAfterPurchaseUrl: Boolean = false,
)
