/*
 * Previews InventoryStockHealthCheckActivityDialog under the feature theme with fixed sample
 * content and a no-op callback.
 */
package com.privovio.publicfeature.feature.inventory.view.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.inventory.view.data.InventoryStockHealthCheckActivityDialogContent
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Preview
@Composable
private fun InventoryStockHealthCheckActivityDialogPreview(){
    PublicFeatureTheme {
        InventoryStockHealthCheckActivityDialog(
            InventoryStockHealthCheckActivityDialogContent(
                "恭喜完成任務",
                "獲得健檢報告！\n方法：點擊個股，選擇健檢頁，即可查看",
                "https://example.com/image.png",
                "了解"
            ),
            {}
        )
    }
}
