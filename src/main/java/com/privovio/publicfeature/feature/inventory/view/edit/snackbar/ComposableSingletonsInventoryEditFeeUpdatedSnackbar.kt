package com.privovio.publicfeature.feature.inventory.view.edit.snackbar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.ui.foundation.extension.textDp

/**
 * 庫存編輯手續費已更新snackbar元件
 *
 * 原檔名：InventoryEditFeeUpdatedSnackbar.kt
 */
val inventoryEditFeeUpdatedSnackbarLambda: @Composable (SnackbarData) -> Unit = {
    InventoryEditFeeUpdatedSnackbarView()
}

/**
 * 原檔名：InventoryEditFeeUpdatedSnackbar.kt
 */
val inventoryEditFeeUpdatedTextLambda: @Composable () -> Unit = {
    Text(
        text = "手續費已更新！",
        fontSize = 16.textDp,
        lineHeight = 1.5.em,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = 16.dp,
                horizontal = 13.dp
            )
    )
}

/**
 * 原檔名：InventoryEditFeeUpdatedSnackbar.kt
 */
val inventoryEditFeeUpdatedViewLambda: @Composable () -> Unit = {
    InventoryEditFeeUpdatedSnackbarView()
}
