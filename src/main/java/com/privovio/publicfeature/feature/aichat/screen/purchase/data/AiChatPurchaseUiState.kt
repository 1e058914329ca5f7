package com.privovio.publicfeature.feature.aichat.screen.purchase.data

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan

/**
 * AI 聊天購買頁 ui 層的狀態
 * @param canPurchase 是否可購買
 * @param plan 購買方案
 * @param initPurchaseSettingWorkingState 初始化購買設定的狀態
 * @param playStorePurchaseWorkingState Play Store 購買的狀態
 * @param appAuthorization 目前的 app 權限
 */
data class AiChatPurchaseUiState(
    val canPurchase: Boolean = false,
    val plan: Plan = Plan.EMPTY,
    val initPurchaseSettingWorkingState: WorkingState = WorkingState.Idle,
    val playStorePurchaseWorkingState: WorkingState = WorkingState.Idle,
    val appAuthorization: AppAuthorization = AppAuthorization.Civilian
)
