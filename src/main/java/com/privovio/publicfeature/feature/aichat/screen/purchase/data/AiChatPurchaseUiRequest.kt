/*
 * Requests sent from the AI chat purchase UI; a purchase request carries a Context.
 */
package com.privovio.publicfeature.feature.aichat.screen.purchase.data

import android.content.Context

/**
 * AI 聊天購買頁 ui 層發出的請求
 */
sealed class AiChatPurchaseUiRequest {
    data class PurchasePlan(val context: Context) : AiChatPurchaseUiRequest()
}
