/*
 * Renders a dropdown whose anchor row shows the selected group's name, or a placeholder, and which
 * opens a popup listing every group when expanded. The caller owns both the expanded flag and the
 * selection, and this view only reports toggles, dismissals and picks through callbacks. The outer
 * box measures its own pixel size. That size makes the popup as wide as the anchor and places it
 * just below it. Picking an item collapses the list before the item is forwarded. Two previews
 * render the expanded and collapsed states with sample data.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data.CustomGroupItem
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.screenSizeHelper
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.utils.android.extension.dpToPx

/**
 * 自選股下拉選單最大高度。
 * 當項目過多時，內容區會在此高度內啟用捲動。
 */
private val POPUP_MAX_HEIGHT = 360.dp

/**
 * 自選股清單下拉選單。
 *
 * 此元件同時包含 dropdown anchor 與展開後的 items list。
 */
@Composable
internal fun ChipKCustomGroupDropDownView(
    selectedItem: CustomGroupItem?,
    items: List<CustomGroupItem>,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onSelectedItem: (CustomGroupItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // Density turns the measured anchor width from pixels back into dp for the popup's width.
    val density = LocalDensity.current
    // Both sizes stay zero until the Box reports its size, so a list expanded on first composition
    // starts at zero width and recomposes once the size arrives.
    var anchorWidthPx by remember { mutableIntStateOf(0) }
    var anchorHeightPx by remember { mutableIntStateOf(0) }

    // onSizeChanged rewrites both states on every resize, and the open popup reads them, so a
    // resized anchor also re-lays out the list.
    Box(
        modifier = modifier.onSizeChanged { size ->
            anchorWidthPx = size.width
            anchorHeightPx = size.height
        },
        contentAlignment = Alignment.TopStart
    ) {
        // A click asks the caller for the opposite of the current flag, and nothing changes
        // visually until the caller passes the new value back.
        DropDownAnchorRow(
            selectedItem = selectedItem,
            expanded = expanded,
            onClick = { onExpandedChange(expanded.not()) }
        )

        // The popup is composed only while expanded, so collapsing discards it together with its
        // remembered scroll position, and reopening starts at the top.
        if (expanded) {
            // A dismissal only collapses the list, while a pick collapses it and then reports the
            // item; the lambda parameter shadows the outer selectedItem, so the tapped item is
            // forwarded.
            DropDownItemsPopup(
                items = items,
                anchorWidth = with(density) { anchorWidthPx.toDp() },
                anchorHeightPx = anchorHeightPx,
                onDismissRequest = { onExpandedChange(false) },
                onSelectedItem = { selectedItem ->
                    onExpandedChange(false)
                    onSelectedItem(selectedItem)
                }
            )
        }
    }
}

/**
 * fillMaxSize lets the modifier that the caller passes to the outer Box decide the row's actual
 * size.
 */
@Composable
private fun DropDownAnchorRow(
    selectedItem: CustomGroupItem?,
    expanded: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val emptyText = stringResource(
        id = R.string.public_feature_feature_ai_chat_custom_group_drop_down_empty_text
    )
    // The label and color are recomputed only when one of the three keys changes. For example, no
    // selection while expanded gives the placeholder in ColorFF808080, a selection while expanded
    // gives its name in ColorFFFF7800, and the collapsed state uses ColorFFFFFFFF either way.
    val (text, color) = remember(
        expanded,
        selectedItem,
        emptyText
    ) {
        if (selectedItem == null) {
            val textColor = if (expanded) ColorFF808080 else ColorFFFFFFFF
            emptyText to textColor
        } else {
            val textColor = if (expanded) ColorFFFF7800 else ColorFFFFFFFF
            selectedItem.name to textColor
        }
    }
    // Clipping before clickable keeps the ripple inside the 8 dp rounded corners, and padding
    // after clickable keeps the padded edges tappable.
    Row(
        modifier = modifier
            .fillMaxSize()
            .clip(
                shape = RoundedCornerShape(8.dp)
            )
            .background(
                color = ColorFF333333,
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(onClick = onClick)
            .padding(
                horizontal = 16.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same color drives the text and the arrow tint, so both change together.
        val style = TextStyle(
            color = color,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
        // weight(1f) gives the text all the width the arrow leaves. The font steps down from 14 to
        // 10 in steps of 1 to fit one line, and the ellipsis appears only when 10 still overflows.
        BasicText(
            text = text,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            style = style,
            maxLines = 1,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 10.textDp,
                maxFontSize = 14.textDp,
                stepSize = 1.textDp
            )
        )

        // The left-pointing arrow turned 270 degrees points down while collapsed, and turned 90
        // degrees it points up while expanded.
        Icon(
            imageVector = Icons.Default.ArrowBackIosNew,
            contentDescription = null,
            modifier = Modifier.rotate(
                degrees = if (expanded) 90f else 270f
            ),
            tint = color
        )
    }
}

/**
 * Popup positions relative to its parent layout, which here is the anchor Box, so the offset is
 * measured from the anchor's top-left corner.
 */
@Composable
private fun DropDownItemsPopup(
    items: List<CustomGroupItem>,
    anchorWidth: Dp,
    anchorHeightPx: Int,
    onDismissRequest: () -> Unit,
    onSelectedItem: (CustomGroupItem) -> Unit
) {
    // The cap is the smaller of screenSizeHelper's height at 0.6 and 360 dp. For example, a result
    // of 480 dp gives 360 dp, while 300 dp stays at 300 dp.
    val popupHeight = screenSizeHelper(
        heightPercentage = 0.6f
    ).height.coerceAtMost(POPUP_MAX_HEIGHT)

    // y puts the top 8 dp below the anchor's bottom edge. For example, a 120 px anchor and 8 dp
    // converting to 21 px give y = 141, with toInt truncating any fraction. Being focusable lets
    // the popup receive back presses and outside taps as dismiss requests.
    Popup(
        alignment = Alignment.TopStart,
        offset = IntOffset(
            x = 0,
            y = 8.dpToPx().toInt() + anchorHeightPx
        ),
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(
            focusable = true
        )
    ) {
        // heightIn comes before verticalScroll, so scrolling starts once the content exceeds the
        // cap. The padding after verticalScroll sits inside the scrolled content, so the 8 dp gaps
        // scroll with the items.
        Column(
            modifier = Modifier
                .width(anchorWidth)
                .heightIn(max = popupHeight)
                .clip(RoundedCornerShape(8.dp))
                .background(
                    color = ColorFF333333,
                    shape = RoundedCornerShape(8.dp)
                )
                .verticalScroll(rememberScrollState())
                .padding(vertical = 8.dp)
        ) {
            // An empty list leaves only the 16 dp of vertical padding. The highlight comes from
            // each item's isSelected flag, not from the anchor's selectedItem, so the two agree
            // only if the caller's data does.
            items.forEach { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = { onSelectedItem(item) })
                        .padding(
                            horizontal = 16.dp,
                            vertical = 12.dp
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = item.name,
                        color = if (item.isSelected) ColorFFFF7800 else ColorFFFFFFFF,
                        fontSize = 14.textDp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 1.2.em
                    )
                }
            }
        }
    }
}

/**
 * The expanded preview passes expanded = true with no-op callbacks, so taps in it change nothing.
 */
@Preview(
    name = "自選股下拉選單 - 展開",
    device = "spec:parent=pixel_5,orientation=portrait",
    showBackground = true,
    showSystemUi = true
)
@Composable
private fun ChipKCustomGroupDropDownViewExpandedPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        ChipKCustomGroupDropDownView(
            selectedItem = previewItems().first(),
            items = previewItems(),
            expanded = true,
            onExpandedChange = {},
            onSelectedItem = {}
        )
    }
}

/**
 * The collapsed preview shows only the anchor, because the popup is composed only when expanded is
 * true.
 */
@Preview(
    name = "自選股下拉選單 - 收合",
    device = "spec:parent=pixel_5,orientation=portrait",
    showBackground = true,
    showSystemUi = true
)
@Composable
private fun ChipKCustomGroupDropDownViewCollapsedPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        ChipKCustomGroupDropDownView(
            selectedItem = previewItems().first(),
            items = previewItems(),
            expanded = false,
            onExpandedChange = {},
            onSelectedItem = {}
        )
    }
}

/**
 * A new list is built on each call. The first entry is flagged selected, matching the selectedItem
 * that both previews pass.
 */
private fun previewItems(): List<CustomGroupItem> {
    return listOf(
        CustomGroupItem(
            id = "1",
            name = "自選股清單 1",
            commodityIds = listOf("2330"),
            isSelected = true
        ),
        CustomGroupItem(
            id = "2",
            name = "自選股清單 2",
            commodityIds = listOf("2317"),
            isSelected = false
        )
    )
}
