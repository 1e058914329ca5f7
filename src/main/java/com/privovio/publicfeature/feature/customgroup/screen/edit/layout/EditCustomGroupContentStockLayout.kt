/*
 * Builds the stock-editing view for one custom group: a search-style entry row with an optional
 * image recognition button, a drag-to-reorder list of stock rows, and a bottom bar for bulk
 * select, delete and add-to. None of these composables keep editing state of their own. Each
 * gesture becomes an EditCustomGroupContentUiAction sent through the single onUiAction callback,
 * and the caller supplies updated items and scroll triggers on the next recomposition. The
 * bulk-bar flags are derived from the items' isChecked values on every recomposition. A scroll
 * request arrives as scrollTrigger state and is acknowledged by sending ConsumeScrollTrigger back.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSwlOcrUploadClicked
import com.privovio.publicfeature.feature.analytics.extension.logSwlStocksMoved
import com.privovio.publicfeature.feature.analytics.extension.logSwlStocksPinned
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiAction
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState
import com.privovio.publicfeature.feature.customgroup.view.edit.content.EditCustomGroupContentItemView
import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab
import com.privovio.publicfeature.feature.customgroup.view.imagerecognition.common.CustomGroupImageRecognitionButton
import com.privovio.publicfeature.ui.foundation.component.checkbox.CircleCheckbox
import com.privovio.publicfeature.ui.foundation.component.reorderable.ReorderableLazyColumn
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF363636
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Lays out the search row, the list and the bottom bar in a column, and tags every bulk action
 * with customGroupId so the handler knows which group it targets.
 */
@Composable
internal fun EditCustomGroupContentStockLayout(
    customGroupId: String,
    items: List<EditCustomGroupContentTab.StockItem>,
    scrollTrigger: EditCustomGroupContentUiState.ScrollTrigger?,
    isImageRecognitionEnable: Boolean,
    onUiAction: (EditCustomGroupContentUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The isNotEmpty check matters because all on an empty list returns true, which would show
    // select-all as checked for an empty group. For example, with 3 items of which 2 are checked,
    // isAllChecked is false while hasCheckedItems is true. The checkbox stays empty, but delete
    // and add-to are enabled.
    val isAllChecked = items.isNotEmpty() && items.all { it.isChecked }
    // This is false for an empty list, so both bulk buttons are disabled when the group has no
    // stocks.
    val hasCheckedItems = items.any { it.isChecked }

    Column(modifier = modifier) {
        SearchAndImageRecognitionView(
            isImageRecognitionEnable = isImageRecognitionEnable,
            onUiAction = onUiAction,
            modifier = Modifier.fillMaxWidth(),
        )

        // weight(1f) gives the list all height left between the search row and the bottom bar, so
        // the bar stays at the bottom however long the list is.
        EditCustomGroupContentList(
            customGroupId = customGroupId,
            items = items,
            scrollTrigger = scrollTrigger,
            onUiAction = onUiAction,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        )

        Divider(color = ColorFF363636, thickness = 1.dp)

        // The bar only receives plain callbacks. The action objects and the group id are built
        // here, so StockBottomBar does not depend on the action type.
        StockBottomBar(
            isAllChecked = isAllChecked,
            hasCheckedItems = hasCheckedItems,
            onToggleSelectAll = {
                onUiAction(EditCustomGroupContentUiAction.ToggleSelectAll(customGroupId))
            },
            onDeleteSelectedStocks = {
                onUiAction(EditCustomGroupContentUiAction.DeleteSelectedStocks(customGroupId))
            },
            onAddSelectedStocksTo = {
                onUiAction(EditCustomGroupContentUiAction.AddSelectedStocksTo(customGroupId))
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * The search row is not a text field. Tapping anywhere in the rounded box sends ClickAddStock, and
 * the grey hint text only looks like an input.
 */
@Composable
private fun SearchAndImageRecognitionView(
    isImageRecognitionEnable: Boolean,
    onUiAction: (EditCustomGroupContentUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier
                .height(40.dp)
                .weight(1f)
                .background(
                    color = ColorFF333333,
                    shape = RoundedCornerShape(8.dp),
                )
                .clickable { onUiAction(EditCustomGroupContentUiAction.ClickAddStock) }
                .testTagWithResourceId("edit_custom_group_search_button")
                .padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.public_feature_feature_custom_group_ic_search),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = ColorFFC0C0C0,
            )
            Text(
                text = stringResource(R.string.public_feature_feature_custom_group_add_stock_directly_hint),
                modifier = Modifier.weight(1f),
                color = ColorFF808080,
                fontSize = 17.textDp,
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em,
            )
        }
        // The button appears only when the flag is set. Its click logs the analytics event first
        // and then sends OpenImageRecognition.
        if (isImageRecognitionEnable) {
            CustomGroupImageRecognitionButton(
                onClick = {
                    analyticsAdapter.logSwlOcrUploadClicked()
                    onUiAction(EditCustomGroupContentUiAction.OpenImageRecognition)
                }
            )
        }
    }
}

@Composable
private fun EditCustomGroupContentList(
    customGroupId: String,
    items: List<EditCustomGroupContentTab.StockItem>,
    scrollTrigger: EditCustomGroupContentUiState.ScrollTrigger?,
    onUiAction: (EditCustomGroupContentUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The list state is created here, not inside ReorderableLazyColumn, so the LaunchedEffect
    // below can scroll the same state that is passed to the list.
    val state = rememberLazyListState()
    // Only react to triggers aimed at this group, then mark the trigger as consumed.
    LaunchedEffect(scrollTrigger) {
        if (scrollTrigger != null && scrollTrigger.customGroupId == customGroupId) {
            when (scrollTrigger) {
                is EditCustomGroupContentUiState.ScrollTrigger.ScrollToTop -> {
                    state.animateScrollToItem(0)
                }

                is EditCustomGroupContentUiState.ScrollTrigger.ScrollToBottom -> {
                    // With an empty list, lastIndex is -1 and is coerced to 0, so the index passed
                    // is never negative. With 5 items it scrolls to index 4. The items read here
                    // are the ones from the composition in which the trigger changed, because the
                    // effect is not keyed on items.
                    state.animateScrollToItem((items.lastIndex).coerceAtLeast(0))
                }
            }
            // animateScrollToItem suspends until the animation ends, so the consume action is sent
            // only afterward. If the effect is cancelled mid-scroll, by a new trigger or by
            // leaving composition, the consume action is never sent.
            onUiAction(EditCustomGroupContentUiAction.ConsumeScrollTrigger)
        }
    }

    // Rows are keyed by stockId so a row keeps its identity while it moves. onMove forwards the
    // from and to indices as DragMoveStock, onDragStart only logs analytics, and onDragStop sends
    // DragEnd with the group id to mark the end of the gesture.
    ReorderableLazyColumn(
        items = items,
        key = { item -> item.stockId },
        onMove = { fromIndex, toIndex ->
            onUiAction(
                EditCustomGroupContentUiAction.DragMoveStock(
                    customGroupId = customGroupId,
                    from = fromIndex,
                    to = toIndex,
                )
            )
        },
        modifier = modifier,
        state = state,
        onDragStart = {
            analyticsAdapter.logSwlStocksMoved()
        },
        onDragStop = {
            onUiAction(EditCustomGroupContentUiAction.DragEnd(customGroupId))
        },
    ) { index, item, isDragging ->
        val isNotFirst = index != 0
        // Pin-to-top is offered on every row except index 0, since that row is already at the top.
        // Both row callbacks pass the item itself along with the group id.
        EditCustomGroupContentItemView(
            item = item,
            isDragging = isDragging,
            isNeedPinToTop = isNotFirst,
            onSelectItem = {
                onUiAction(
                    EditCustomGroupContentUiAction.SelectItem(
                        customGroupId = customGroupId,
                        stockItem = item,
                    )
                )
            },
            onPinToTopClick = {
                analyticsAdapter.logSwlStocksPinned()
                onUiAction(
                    EditCustomGroupContentUiAction.ClickPinToTop(
                        customGroupId = customGroupId,
                        stockItem = item,
                    )
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            dragHandleModifier = Modifier.dragHandle(),
        )

        // Dividers go only between rows. With 3 items, lastIndex is 2, so dividers are drawn under
        // indices 0 and 1 but not under the last row.
        if (index < items.lastIndex) {
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = ColorFFFFFFFF.copy(alpha = 0.08f),
                thickness = 1.dp
            )
        }
    }
}

/**
 * A stateless bulk-action bar: the checkbox state and the button enablement come entirely from the
 * two flags, and every tap is reported through a callback.
 */
@Composable
internal fun StockBottomBar(
    isAllChecked: Boolean,
    hasCheckedItems: Boolean,
    onToggleSelectAll: () -> Unit,
    onDeleteSelectedStocks: () -> Unit,
    onAddSelectedStocksTo: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checkbox and its label share one clickable row weighted to take the leftover width,
        // which pushes the two buttons to the right end. Tapping the label or the checkbox both go
        // to onToggleSelectAll.
        Row(
            modifier = Modifier
                .weight(1f)
                .clickable { onToggleSelectAll() },
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checkbox only shows isAllChecked. Whether a toggle selects or clears everything
            // is decided by whoever handles the callback.
            CircleCheckbox(
                isChecked = isAllChecked,
                onCheckedChange = onToggleSelectAll,
                modifier = Modifier.testTagWithResourceId("edit_custom_group_select_all_view"),
            )
            Text(
                text = stringResource(R.string.public_feature_feature_custom_group_edit_bottom_sheet_select_all),
                modifier = Modifier.testTagWithResourceId("edit_custom_group_select_all_textView"),
                color = ColorFFFFFFFF,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em,
            )
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both buttons use hasCheckedItems for enabled, so they turn grey and ignore taps when
            // nothing is checked. Delete uses red as its enabled colour, and add-to uses white.
            TextButton(
                onClick = onDeleteSelectedStocks,
                modifier = Modifier.testTagWithResourceId("edit_custom_group_delete_button"),
                enabled = hasCheckedItems,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = ColorFFEA272D,
                    disabledContentColor = ColorFF808080,
                ),
            ) {
                Text(
                    text = stringResource(R.string.public_feature_feature_custom_group_edit_bottom_sheet_delete),
                    fontSize = 17.textDp,
                    fontWeight = FontWeight.W500,
                    lineHeight = 1.2.em,
                )
            }
            TextButton(
                onClick = onAddSelectedStocksTo,
                modifier = Modifier.testTagWithResourceId("edit_custom_group_add_to_button"),
                enabled = hasCheckedItems,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = ColorFFFFFFFF,
                    disabledContentColor = ColorFF808080,
                ),
            ) {
                Text(
                    text = stringResource(R.string.public_feature_feature_custom_group_add_to),
                    fontSize = 17.textDp,
                    fontWeight = FontWeight.W500,
                    lineHeight = 1.2.em,
                )
            }
        }
    }
}

/**
 * Renders the bar in the ChipK theme with nothing checked, so the preview shows both buttons in
 * their disabled grey state.
 */
@Preview
@Composable
private fun StockBottomBarPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        StockBottomBar(
            isAllChecked = false,
            hasCheckedItems = false,
            onToggleSelectAll = {},
            onDeleteSelectedStocks = {},
            onAddSelectedStocksTo = {},
        )
    }
}
