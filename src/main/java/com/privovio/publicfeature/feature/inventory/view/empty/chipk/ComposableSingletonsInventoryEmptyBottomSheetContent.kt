package com.privovio.publicfeature.feature.inventory.view.empty.chipk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.view.empty.chipk.data.InventoryEmptyImportMethodType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

object `ComposableSingletons$InventoryEmptyBottomSheetContentKt` {

    /**
     * 空庫存 Bottom Sheet 內容
     *
     * 在黑色背景、頂部留白 16dp 的 Box 中，
     * 以所有導入方式與空操作回呼顯示 InventoryEmptyBottomSheetContent。
     *
     * - 使用 ColorFF252525 背景色
     * - 設定頂部圓角：12dp
     *
     * @see com.privovio.publicfeature.feature.inventory.view.empty.chipk.InventoryEmptyBottomSheetContent
     * @see com.privovio.publicfeature.feature.inventory.view.empty.chipk.data.InventoryEmptyImportMethodType
     */
    internal val `lambda$1677645363`: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .background(color = ColorFF000000)
                .padding(top = 16.dp)
        ) {
            // The arguments are positional, so their order must match
            // InventoryEmptyBottomSheetContent's parameters. Both callbacks do nothing. Clipping
            // before the background cuts the ColorFF252525 fill at the 12dp top corners, so the
            // black Box shows behind them and in the 16dp strip above.
            InventoryEmptyBottomSheetContent(
                InventoryEmptyImportMethodType.allTypes,
                { },
                { },
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                    .background(color = ColorFF252525)
            )
        }
    }
}
