package com.privovio.publicfeature.feature.aichat.screen.purchase

import android.content.Context

/**
 * Handle for triggering the in-app purchase flow. Returned by [rememberAiChatPurchaseBridge].
 */
class AiChatPurchaseBridgeHandle(
    private val onLaunchPurchase: (Context) -> Unit
) {
    /**
     * Trigger the feature's purchase flow.
     *
     * @param context current composable context.
     */
    fun launch(context: Context) {
        // Only forwards the context; what the purchase does is decided by whoever built this
        // handle.
        onLaunchPurchase(context)
    }
}
