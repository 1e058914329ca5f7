/*
 * Shows the inventory edit screen's profit-or-loss feature bubble hint, built on the shared common
 * bubble hint popup with a title and body from string resources and its pointer at the top end.
 * The same onDismiss callback handles both a click on the bubble and the popup's own dismiss
 * request, so either path runs the caller's action. A private preview renders it inside the theme.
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
 * @param onDismiss 點擊引導泡泡之後執行的動作
 */
@Composable
fun InventoryEditProfitOrLossFeatureBubbleHintPopup(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val title = stringResource(id = R.string.public_feature_feature_inventory_edit_profit_or_loss_feature_bubble_hint_title)
    val content = stringResource(id = R.string.public_feature_feature_inventory_edit_profit_or_loss_feature_bubble_hint_content)
    // The caller's modifier comes first, then the click handler, then a 234 dp cap on width.
    PublicFeatureCommonBubbleHintPopup(
        modifier = modifier
            .clickable(onClick = onDismiss)
            .widthIn(max = 234.dp),
        title = title,
        content = content,
        trianglePosition = CommonBubbleHintTrianglePosition.TopEnd,
        onDismissRequest = onDismiss,
    )
}

@Composable
@Preview
private fun InventoryEditProfitOrLossFeatureBubbleHintPopupPreview() {
    // The dismiss action is a no-op, so tapping the preview changes nothing.
    PublicFeatureTheme {
        InventoryEditProfitOrLossFeatureBubbleHintPopup(
            onDismiss = {},
        )
    }
}
