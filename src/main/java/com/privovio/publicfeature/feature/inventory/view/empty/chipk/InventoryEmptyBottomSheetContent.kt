/*
 * Renders the body of the inventory empty-state bottom sheet: a title row with a close icon, a
 * subtitle, and one tappable card per import method. InventoryEmptyBottomSheetContent stacks
 * BottomSheetTitle above ImportMethodsView, which draws an ImportMethodItemView for each list
 * entry. Each card gets its icon, title colour and description colour from three helpers that
 * match on the method type, and reports a tap by passing that type to onImport. Nothing is
 * remembered here; the caller owns the list and both callbacks.
 */
package com.privovio.publicfeature.feature.inventory.view.empty.chipk

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.empty.chipk.data.InventoryEmptyImportMethodType
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFA7B0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * 持股分析-空白頁-底部紙多方集內容
 *
 * @param importMethodTypes 匯入方式
 * @param onImport 使用者點擊匯入
 * @param onClose 使用者點擊關閉
 * @param modifier
 */
@Composable
fun InventoryEmptyBottomSheetContent(
    importMethodTypes: List<InventoryEmptyImportMethodType>,
    onImport: (type: InventoryEmptyImportMethodType) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first and the 24dp padding is added after it, so a background or
    // size set by the caller covers the padded area. spacedBy puts 24dp only between the title
    // block and the list, not before the first or after the last child.
    Column(
        modifier = modifier.padding(
            top = 24.dp,
            start = 24.dp,
            end = 24.dp,
            bottom = 24.dp
        ),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        // onClose is passed straight through; this composable never calls it itself.
        BottomSheetTitle(
            modifier = Modifier.fillMaxWidth(),
            onClose = onClose
        )
        // The list is passed unchanged, so the cards appear in the caller's order.
        ImportMethodsView(
            modifier = Modifier.fillMaxWidth(),
            importMethodTypes = importMethodTypes,
            onImport = onImport
        )
    }
}

/**
 * Only the close icon in this block responds to taps; the two texts are not clickable.
 */
@Composable
private fun BottomSheetTitle(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The row centres the title and the close icon vertically so the 24dp icon lines up with
        // the single 18-size text line.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all width left after the icon, which keeps the icon
            // pinned to the end; maxLines = 1 keeps a long title from pushing the icon down.
            Text(
                modifier = Modifier.weight(1f),
                text = "選擇匯入方式",
                color = ColorFFD9D9D9,
                fontSize = 18.textDp,
                textAlign = TextAlign.Left,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 1.2.em,
                maxLines = 1
            )
            // The tap target is exactly the 24dp icon, because clickable is applied after size and
            // no padding is added around it.
            Icon(
                modifier = Modifier
                    .size(24.dp)
                    .clickable { onClose() },
                imageVector = Icons.Default.Close,
                contentDescription = null,
                tint = ColorFF808080
            )
        }

        // No maxLines is set, so unlike the title this subtitle may wrap onto several lines.
        Text(
            text = "資料僅用來進行個人庫存分析，請安心匯入",
            color = ColorFF999999,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em
        )
    }
}

@Composable
private fun ImportMethodsView(
    importMethodTypes: List<InventoryEmptyImportMethodType>,
    onImport: (type: InventoryEmptyImportMethodType) -> Unit,
    modifier: Modifier = Modifier
) {
    // spacedBy(16.dp) only adds gaps between cards, so a single card has no extra space and an
    // empty list draws nothing below the title.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // A type listed twice yields two identical cards, and both report the same value to
        // onImport.
        importMethodTypes.forEach {
            ImportMethodItemView(
                modifier = Modifier
                    .fillMaxWidth(),
                importMethodType = it,
                onImport = onImport
            )
        }
    }
}

@Composable
private fun ImportMethodItemView(
    importMethodType: InventoryEmptyImportMethodType,
    onImport: (type: InventoryEmptyImportMethodType) -> Unit,
    modifier: Modifier = Modifier
) {
    // clip comes before clickable so the touch ripple stays inside the 12dp rounded corners, and
    // padding comes after clickable so the padded area is also part of the tap target.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(
                color = ColorFF333333,
                shape = RoundedCornerShape(12.dp)
            )
            .clickable {
                // The card's own type is handed back, so the caller tells which card was tapped by
                // that value alone.
                onImport.invoke(importMethodType)
            }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier.size(24.dp),
            painter = getIconPainter(importMethodType),
            contentDescription = null
        )

        // weight(1f) lets the text column take the width between the left icon and the right
        // arrow; both texts are limited to one line.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = importMethodType.title,
                color = getTitleColor(importMethodType),
                fontSize = 16.textDp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 1.2.em,
                maxLines = 1
            )
            Text(
                text = importMethodType.description,
                color = getDescriptionColor(importMethodType),
                fontSize = 14.textDp,
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em,
                maxLines = 1
            )
        }

        // Its 24dp size and the 16dp row spacing are fixed, so the text column is the only part
        // that shrinks on narrow screens.
        Icon(
            modifier = Modifier
                .size(24.dp)
                .graphicsLayer {
                    // Rotating the back arrow by 180 degrees makes it point to the right, so one
                    // icon serves as a forward chevron.
                    rotationZ = 180f
                },
            imageVector = Icons.Default.ArrowBackIosNew,
            contentDescription = null,
            tint = ColorFFFFFFFF
        )
    }
}

/**
 * The when has no else branch, so it must cover every type; adding a type means adding a branch
 * here and in the two helpers below. BrokerAutoSync gets ColorFFF95868, which sets it apart from
 * the other three, which all get ColorFFFFFFFF.
 */
@Composable
private fun getTitleColor(type: InventoryEmptyImportMethodType): Color {
    return when (type) {
        InventoryEmptyImportMethodType.ImportManually -> ColorFFFFFFFF
        InventoryEmptyImportMethodType.ImageRecognition -> ColorFFFFFFFF
        InventoryEmptyImportMethodType.ImportFromCustomGroup -> ColorFFFFFFFF
        InventoryEmptyImportMethodType.BrokerAutoSync -> ColorFFF95868
    }
}

/**
 * This is paired with getTitleColor: BrokerAutoSync gets ColorFFFFA7B0 and every other type gets
 * ColorFF999999.
 */
@Composable
private fun getDescriptionColor(type: InventoryEmptyImportMethodType): Color {
    return when (type) {
        InventoryEmptyImportMethodType.ImportManually -> ColorFF999999
        InventoryEmptyImportMethodType.ImageRecognition -> ColorFF999999
        InventoryEmptyImportMethodType.ImportFromCustomGroup -> ColorFF999999
        InventoryEmptyImportMethodType.BrokerAutoSync -> ColorFFFFA7B0
    }
}

/**
 * Each type maps to its own drawable, and painterResource loads it inside composition, which is
 * why this helper is itself a composable.
 */
@Composable
private fun getIconPainter(type: InventoryEmptyImportMethodType): Painter {
    return when (type) {
        InventoryEmptyImportMethodType.ImportManually -> painterResource(R.drawable.public_feature_feature_inventory_import_manually)
        InventoryEmptyImportMethodType.ImageRecognition -> painterResource(R.drawable.public_feature_feature_inventory_import_image_recognition)
        InventoryEmptyImportMethodType.ImportFromCustomGroup -> painterResource(R.drawable.public_feature_feature_inventory_import_from_custom_group)
        InventoryEmptyImportMethodType.BrokerAutoSync -> painterResource(R.drawable.public_feature_feature_inventory_import_broker_auto_sync)
    }
}

/**
 * The preview passes all four types, so every branch of the three colour and icon helpers is drawn
 * at once; both callbacks do nothing.
 */
@Preview(
    showBackground = true
)
@Composable
private fun InventoryEmptyBottomSheetContentPreview() {
    PublicFeatureTheme {
        InventoryEmptyBottomSheetContent(
            importMethodTypes = listOf(
                InventoryEmptyImportMethodType.ImportManually,
                InventoryEmptyImportMethodType.ImageRecognition,
                InventoryEmptyImportMethodType.ImportFromCustomGroup,
                InventoryEmptyImportMethodType.BrokerAutoSync
            ),
            onImport = {},
            onClose = {}
        )
    }
}
