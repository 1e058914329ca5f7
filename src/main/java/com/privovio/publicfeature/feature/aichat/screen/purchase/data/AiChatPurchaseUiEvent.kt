/*
 * One-shot purchase outcomes the AI chat purchase screen sends outward; a when over this sealed
 * class must cover all four cases.
 */
package com.privovio.publicfeature.feature.aichat.screen.purchase.data

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan

/**
 * 請求外層處理的一次性購買事件 (Ui Event 單向)
 */
sealed class AiChatPurchaseUiEvent {
    data object NotOpenForPurchase : AiChatPurchaseUiEvent()

    /**
     * The purchase went through, but refreshing authorization afterwards threw.
     */
    data class RefreshAuthFailedAfterPurchase(val throwable: Throwable) : AiChatPurchaseUiEvent()

    data class PurchaseSuccess(
        val plan: Plan,
        val appAuthorization: AppAuthorization
    ) : AiChatPurchaseUiEvent()

    data class PurchaseError(val throwable: Throwable) : AiChatPurchaseUiEvent()
}
