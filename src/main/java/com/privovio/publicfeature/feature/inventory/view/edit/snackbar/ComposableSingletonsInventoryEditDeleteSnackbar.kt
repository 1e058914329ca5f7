package com.privovio.publicfeature.feature.inventory.view.edit.snackbar

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem

/**
 * 庫存編輯刪除訊息snackbar元件
 *
 * 原檔名：InventoryEditDeleteSnackbar.kt
 */
val inventoryEditDeleteSnackbarLambda: @Composable () -> Unit = {
    val item = InventoryEditItem.default()
    InventoryEditDeleteSnackbarView(
        backgroundColor = 0,
        item = item,
        onClickCallback = { _, _ -> }
    )
}
