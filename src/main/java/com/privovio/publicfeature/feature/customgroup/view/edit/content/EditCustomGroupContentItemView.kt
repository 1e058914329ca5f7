package com.privovio.publicfeature.feature.customgroup.view.edit.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab
import com.privovio.publicfeature.ui.foundation.component.checkbox.CircleCheckbox
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.getColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.getColorFFFFFFFF

/**
 * 編輯自選股庫內容 item view
 *
 * @param item stock item 股票 item
 * @param isDragging 是否拖拉中
 * @param modifier [Modifier]
 * @param onSelectItem 選擇 stock item
 * @param isNeedPinToTop 是否需要顯示置頂圖示
 * @param dragHandleModifier 長按開啟鍵的 [Modifier]，例如: [androidx.compose.foundation.lazy.LazyItemScope.longPressDraggableHandle]
 * @param onPinToTopClick 置頂點擊
 */
@Composable
fun EditCustomGroupContentItemView(
    item: EditCustomGroupContentTab.StockItem,
    isDragging: Boolean,
    isNeedPinToTop: Boolean,
    onSelectItem: () -> Unit,
    onPinToTopClick: () -> Unit,
    modifier: Modifier = Modifier,
    dragHandleModifier: Modifier = Modifier
) {
    // graphicsLayer sits before padding, so while dragging the 8f shadow covers the whole row,
    // padding included. Otherwise the elevation is 0f.
    Row(
        modifier = modifier
            .then(
                Modifier.graphicsLayer {
                    // 拖拉中加上陰影
                    shadowElevation = if (isDragging) 8f else 0f
                }
            )
            .padding(horizontal = 16.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the checkbox calls onSelectItem; the row itself has no click handler.
        CircleCheckbox(
            checked = item.isChecked,
            onCheckClick = onSelectItem,
            modifier = Modifier.testTagWithResourceId("edit_custom_group_stock_checkbox_view")
        )
        // weight(1f) gives this row all width left after the checkbox and icons, which pushes the
        // pin and drag icons to the end edge.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Both texts use alignByBaseline, so the id and the name share one baseline whatever
            // their font metrics. This overrides Alignment.Top for them, so keep it on both.
            Text(
                modifier = Modifier
                    .alignByBaseline()
                    .testTagWithResourceId("edit_custom_group_stock_id_textView"),
                text = item.stockId,
                color = getColorFFFFFFFF(),
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            )
            Text(
                modifier = Modifier
                    .alignByBaseline()
                    .testTagWithResourceId("edit_custom_group_stock_name_textView"),
                text = item.stockName,
                color = getColorFFC0C0C0(),
                fontSize = 16.textDp,
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em
            )
        }

        // When isNeedPinToTop is false, no space is kept for the pin icon, so the drag handle
        // moves into its place.
        if (isNeedPinToTop) {
            Image(
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        onPinToTopClick()
                    }
                    .testTagWithResourceId("edit_custom_group_pin_to_top_icon_view"),
                painter = painterResource(R.drawable.public_feature_feature_custom_group_ic_pin_to_top),
                contentDescription = null,
                colorFilter = ColorFilter.tint(getColorFFC0C0C0()),
                contentScale = ContentScale.Fit,
            )
        }

        // The drag gesture comes only from dragHandleModifier, chained after size, so only this
        // 24dp icon starts a drag. With the default Modifier the icon is drawn but cannot be
        // dragged.
        Image(
            modifier = Modifier
                .size(24.dp)
                .then(dragHandleModifier)
                .testTagWithResourceId("edit_custom_group_drag_handle_icon_view"),
            painter = painterResource(R.drawable.public_feature_feature_custom_group_ic_drag_handle),
            contentDescription = null,
            colorFilter = ColorFilter.tint(getColorFFC0C0C0()),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * The preview hides the pin icon, so it shows only the drag handle.
 */
@Preview
@Composable
private fun EditCustomGroupContentItemViewPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        EditCustomGroupContentItemView(
            item = EditCustomGroupContentTab.StockItem(
                stockId = "2603",
                stockName = "長榮",
                isChecked = true
            ),
            isDragging = false,
            isNeedPinToTop = false,
            onSelectItem = { },
            onPinToTopClick = { },
        )
    }
}
