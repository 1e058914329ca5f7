/*
 * Shows a one-button dialog whose title, body, image and button text come from a content object.
 * Each field goes through a null check and then takeIfNotEmpty before reaching the shared common
 * dialog. The preview wraps it in the app theme with sample text and an image address.
 */
package com.privovio.publicfeature.feature.inventory.view.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.inventory.view.data.InventoryStockHealthCheckActivityDialogContent
import com.privovio.publicfeature.ui.foundation.component.dialog.ImagePosition
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.extension.takeIfNotEmpty

@Composable
fun InventoryStockHealthCheckActivityDialog(
    dialogContent: InventoryStockHealthCheckActivityDialogContent,
    onConfirmClicked: () -> Unit
) {
    // Dismissing the dialog and pressing confirm both call onConfirmClicked, so the caller handles
    // a single outcome. A null field skips takeIfNotEmpty through the safe call and is passed on
    // as null.
    PublicFeatureCommonDialog(
        onDismissRequest = onConfirmClicked,
        title = dialogContent.title?.takeIfNotEmpty(),
        text = dialogContent.content?.takeIfNotEmpty(),
        image = dialogContent.imageUrl?.takeIfNotEmpty(),
        imagePosition = ImagePosition.Bottom,
        onConfirmClick = onConfirmClicked,
        confirmText = dialogContent.confirmButtonText?.takeIfNotEmpty()
    )
}

@Preview(showBackground = true)
@Composable
private fun InventoryStockHealthCheckActivityDialogPreview() {
    PublicFeatureTheme {
        InventoryStockHealthCheckActivityDialog(
            dialogContent = InventoryStockHealthCheckActivityDialogContent(
                title = "恭喜完成任務",
                content = "獲得健檢報告！\n方法：點擊個股，選擇健檢頁，即可查看",
                imageUrl = "https://example.com/image.png",
                confirmButtonText = "了解"
            ),
            onConfirmClicked = {}
        )
    }
}
