/*
 * Builds the bottom sheet for manually adding an inventory purchase item, as a column with a title
 * row stacked above InventoryEditManuallyView. The public entry point forwards every argument
 * unchanged to the private column. The broker, editItems, redirectSearchStock,
 * keyboardOverlapHeight and onClickConfirm pass straight through to the manual view, while onClose
 * is wired only to the title's close icon. This file keeps no state of its own; it supplies the
 * container styling and the close control.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.manually.InventoryEditManuallyView
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 手動新增編輯採購 bottom sheet
 *
 * @param modifier Modifier
 * @param editItems 已填入的採購項目
 * @param broker event
 * @param redirectSearchStock 是否轉跳搜尋頁面
 * @param onClickConfirm 點擊確認按鈕
 * @param onClose 關閉此 view
 */
@Composable
fun InventoryEditAddNoImageBottomSheet(
    broker: InventoryBroker,
    editItems: List<InventoryEditItem>,
    redirectSearchStock: Boolean,
    onClose: () -> Unit,
    onClickConfirm: (InventoryEditItem) -> Unit,
    keyboardOverlapHeight: Dp,
    modifier: Modifier = Modifier
) {
        // The caller's modifier goes first in the column's chain, so anything the caller sets is
        // applied before the column's own width, clip, background and padding.
        InventoryEditAddNoImageColumn(
            onClose = onClose,
            broker = broker,
            editItems = editItems,
            redirectSearchStock = redirectSearchStock,
            onClickConfirm = onClickConfirm,
            keyboardOverlapHeight = keyboardOverlapHeight,
            modifier = modifier
        )
}

/**
 * 手動編輯採購 view
 *
 * @param modifier Modifier
 * @param onClickConfirm 點擊確認按鈕
 * @param onClose 關閉此 view
 */
@Composable
private fun InventoryEditAddNoImageColumn(
    onClose: () -> Unit,
    broker: InventoryBroker,
    editItems: List<InventoryEditItem>,
    redirectSearchStock: Boolean,
    onClickConfirm: (InventoryEditItem) -> Unit,
    keyboardOverlapHeight: Dp,
    modifier: Modifier = Modifier
) {
    // Clip comes before background so the surface color is drawn with rounded top corners. Padding
    // comes after background, so the 12dp bottom gap is still filled with the surface color.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .background(LocalExtensionColorScheme.current.surfaceBackground1)
            .padding(bottom = 12.dp)
    ) {
        // Arrangement.Top keeps the title pinned above the manual view. Only onClose reaches the
        // title.
        InventoryEditAddNoImageTitle(
            onClose = onClose
        )

        // No modifier is passed here. onClickConfirm is handed over as-is, and this column never
        // calls onClose itself when an item is confirmed.
        InventoryEditManuallyView(
            broker = broker,
            editItems = editItems,
            redirectSearchStock = redirectSearchStock,
            onClickConfirm = onClickConfirm,
            keyboardOverlapHeight = keyboardOverlapHeight
        )
    }
}

/**
 * 標題 view 預覽
 */
@Composable
@Preview
private fun InventoryEditAddNoImageTitlePreview() {
    // The title reads its colors from LocalExtensionColorScheme, so the preview wraps it in a
    // concrete theme to supply those values.
    PublicFeatureTheme(
        themeType = ThemeType.ETFChoice
    ) {
        InventoryEditAddNoImageTitle (
            onClose = {}
        )
    }
}

/**
 * 標題 view
 *
 * @param modifier Modifier
 * @param onClose 關閉此 view
 */
@Composable
internal fun InventoryEditAddNoImageTitle(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Box centers the text across the full padded width. The close icon is aligned separately
    // to CenterEnd on the same row, so the text stays centered whether or not the icon is there.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 24.dp,
                vertical = 20.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // maxLines = 1 keeps the title on a single line. A lineHeight of 1.2em scales with the 18
        // font size, giving about 21.6 units.
        Text(
            text = stringResource(id = R.string.public_feature_feature_inventory_edit_add_manually),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            maxLines = 1
        )

        // size comes before clickable, so the tappable area is exactly the 24dp icon and does not
        // extend to the padding.
        Image(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(24.dp)
                .clickable {
                    // onClose runs on every tap, and nothing here guards against repeated taps.
                    onClose()
                },
            imageVector = Icons.Rounded.Close,
            contentDescription = null,
            colorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconTertiary)
        )
    }
}
