package com.privovio.publicfeature.feature.inventory.view.edit.popup

import androidx.compose.runtime.Composable

// Preview content: the fee settings bubble hint with a no-op dismiss action.
internal val feeSettingsBubbleHintPopupPreviewContent: @Composable () -> Unit = {
    InventoryEditFeeSettingsBubbleHintPopup(onDismiss = {})
}
