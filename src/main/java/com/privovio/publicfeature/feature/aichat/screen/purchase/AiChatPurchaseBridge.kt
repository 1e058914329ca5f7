/*
 * Wires the AI Chat purchase view model into composition: a disposable effect holds the Play Store
 * connection open while the caller is composed, a launched effect turns view-model events into a
 * success callback or toasts, and a remembered handle lets the caller send a purchase-plan request
 * back to the same view model. Purchases only start through that handle, and results arrive only
 * through the event stream.
 */
package com.privovio.publicfeature.feature.aichat.screen.purchase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.screen.purchase.data.AiChatPurchaseUiEvent
import com.privovio.publicfeature.feature.aichat.screen.purchase.data.AiChatPurchaseUiRequest
import com.privovio.publicfeature.feature.purchase.application.extension.getPurchaseFailureMessageStringRes
import com.privovio.publicfeature.ui.foundation.component.toast.toast

import kotlinx.coroutines.flow.collectLatest

import org.koin.compose.viewmodel.koinViewModel

/**
 * Purchase bridge for the AI Chat feature module.
 *
 * Connects to the Play Store while in composition, reacts to purchase UI events and hands out a
 * handle that requests the purchase plan.
 *
 * @param onPurchaseSuccess called when the purchase completes, with the resulting
 * [AiChatPermissionType].
 * @return an [AiChatPurchaseBridgeHandle] to trigger the purchase flow.
 */
@Composable
fun rememberAiChatPurchaseBridge(
    onPurchaseSuccess: (AiChatPermissionType) -> Unit
): AiChatPurchaseBridgeHandle {
    val viewModel: AiChatPurchaseViewModel = koinViewModel()
    val context = LocalContext.current

    // Keyed on the view model and context, so a change to either disconnects the old pair before
    // connecting the new one; leaving composition also disconnects.
    DisposableEffect(viewModel, context) {
        viewModel.connectToPlayStore(context)
        onDispose { viewModel.disconnectToPlayStore() }
    }

    // Collection restarts when either key changes, and each event is handled by exactly one branch
    // below.
    LaunchedEffect(viewModel, context) {
        viewModel.uiEvent.collectLatest { event ->
            when (event) {
                is AiChatPurchaseUiEvent.PurchaseSuccess -> {
                    // Only this branch reaches the caller; the authorization is mapped to the
                    // feature's own permission type first.
                    onPurchaseSuccess(event.appAuthorization.toAiChatPermissionType())
                }
                AiChatPurchaseUiEvent.NotOpenForPurchase -> {
                    context.toast(R.string.public_feature_feature_ai_chat_purchase_not_open)
                }
                is AiChatPurchaseUiEvent.PurchaseError -> {
                    context.toast(event.throwable.getPurchaseFailureMessageStringRes())
                }
                is AiChatPurchaseUiEvent.RefreshAuthFailedAfterPurchase -> {
                    context.toast(R.string.public_feature_feature_ai_chat_refresh_auth_failed_after_purchase)
                }
            }
        }
    }

    // Keyed only on the view model, so the handle keeps its identity across recompositions; the
    // purchase uses the context passed to launch, not this composable's context.
    val handle = remember(viewModel) {
        AiChatPurchaseBridgeHandle(
            onLaunchPurchase = { ctx ->
                viewModel.setUiRequest(
                    AiChatPurchaseUiRequest.PurchasePlan(context = ctx)
                )
            }
        )
    }
    return handle
}

/**
 * Civilian maps to Civilian, and every Vip1 instance maps to Vip whatever its contents.
 */
private fun AppAuthorization.toAiChatPermissionType(): AiChatPermissionType = when (this) {
    AppAuthorization.Civilian -> AiChatPermissionType.Civilian
    is AppAuthorization.Vip1 -> AiChatPermissionType.Vip
}
