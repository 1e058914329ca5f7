/*
 * Shows a fixed-text bubble hint on the inventory edit screen that announces the profit-or-loss
 * feature, built on the shared bubble hint popup. The title and body come from string resources,
 * the triangle sits at the top end, and the width is capped at 234dp. Tapping the bubble and the
 * popup's own dismiss both call the same onDismiss, so the caller owns when the hint stops
 * showing.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.popup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.component.popup.PublicFeatureCommonBubbleHintPopup
import com.privovio.publicfeature.ui.foundation.component.popup.data.CommonBubbleHintTrianglePosition
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 編輯庫存內容區塊，新增損益功能時，顯示提示 Popup
 * @param onDismiss [() -> Unit] 點擊提示框時觸發
 * @param modifier [Modifier]
 */
@Composable
fun InventoryEditProfitOrLossFeatureBubbleHintPopup(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both strings are resolved during composition, so they follow the current locale.
    val title = stringResource(R.string.public_feature_feature_inventory_edit_profit_or_loss_feature_bubble_hint_title)
    val content = stringResource(R.string.public_feature_feature_inventory_edit_profit_or_loss_feature_bubble_hint_content)
    // The caller's modifier is extended rather than replaced, and either path can trigger
    // onDismiss.
    PublicFeatureCommonBubbleHintPopup(
        modifier = modifier
            .clickable(
                onClick = onDismiss
            )
            .widthIn(max = 234.dp),
        triangle = CommonBubbleHintTrianglePosition.TopEnd,
        title = title,
        content = content,
        onDismiss = onDismiss
    )
}

@Preview
@Composable
private fun InventoryEditProfitOrLossFeatureBubbleHintPopupPreview() {
    // The preview is wrapped in the theme so the bubble gets its colors and typography, and a
    // no-op dismiss is enough here.
    PublicFeatureTheme {
        InventoryEditProfitOrLossFeatureBubbleHintPopup(onDismiss = {})
    }
}
