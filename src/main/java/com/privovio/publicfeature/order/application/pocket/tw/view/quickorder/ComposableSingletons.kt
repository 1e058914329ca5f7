/*
 * Builds previews of the quick order bottom sheet from a fixed UI state holding sample account
 * info. One preview selects the order tab and draws the sheet inside a full-screen dark box. The
 * other selects the delegate tab and draws the sheet alone. Each is exposed as a composable lambda
 * value.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data.PocketQuickOrderTab
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data.PocketQuickOrderUiState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E

@Composable
private fun QuickOrderBottomSheetPreviewWithBox() {
    val state = PocketQuickOrderUiState(
        accountInfo = PocketQuickOrderUiState.AccountInfo(
            userName = "林O安",
            brokerId = "6160",
            subAccountNo = "1772460"
        ),
        selectedTab = PocketQuickOrderTab.ORDER
    )
    // Fills the screen with a dark background and aligns the content to the bottom center, so the
    // sheet appears as it would over a screen.
    Box(
        modifier = Modifier.fillMaxSize().background(ColorFF1E1E1E),
        contentAlignment = Alignment.BottomCenter
    ) {
        PocketQuickOrderBottomSheetPreviewContent(uiState = state, onDismiss = {})
    }
}

val quickOrderBottomSheetPreviewWithBox: @Composable () -> Unit = { QuickOrderBottomSheetPreviewWithBox() }

@Composable
internal fun QuickOrderBottomSheetDelegatePreview() {
    // The account info matches the first preview, so only the selected tab differs between the
    // two.
    val state = PocketQuickOrderUiState(
        accountInfo = PocketQuickOrderUiState.AccountInfo(
            userName = "林O安",
            brokerId = "6160",
            subAccountNo = "1772460"
        ),
        selectedTab = PocketQuickOrderTab.DELEGATE
    )
    // Drawn without a surrounding box, so this preview shows only the sheet itself.
    PocketQuickOrderBottomSheetPreviewContent(uiState = state, onDismiss = {})
}

val quickOrderBottomSheetDelegatePreview: @Composable () -> Unit = { QuickOrderBottomSheetDelegatePreview() }
