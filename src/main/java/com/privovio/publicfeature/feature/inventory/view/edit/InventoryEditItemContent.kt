/*
 * Draws one editable inventory row inside a lazy list and turns the row's clicks into
 * InventoryEditUiAction values. The instance holds the whole item list, one ScrollState and the
 * action callback. Item looks up an entry by index, draws InventoryEditRow and a divider, and
 * passes each event to onUiAction along with the item. It changes no state itself.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.inventory.view.edit.composable.InventoryEditRow
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * The same ScrollState object is handed to every row drawn by this instance.
 */
class InventoryEditItemContent(
    private val items: List<InventoryEditItem>,
    private val scrollState: ScrollState,
    private val onUiAction: (InventoryEditUiAction) -> Unit,
) {
    /**
     * Declared on LazyItemScope so that animateItem is available, which means it can only be
     * called from a lazy list's item content. The index must be within items, or the lookup throws
     * IndexOutOfBoundsException.
     */
    @Composable
    fun LazyItemScope.Item(index: Int) {
        // Each callback below captures this item, so an action carries the item as it was when
        // this row was composed.
        val item = items[index]
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .animateItem()
        ) {
            // Odd clicks send plus = true and even clicks send plus = false, both with the column
            // index. The two "all" clicks map to SetMaxCountAtColumn and SetMinCountAtColumn. The
            // warehousing check sends only the checked flag, and delete sends only the item.
            InventoryEditRow(
                item = item,
                scrollState = scrollState,
                onOddClicked = { columnIndex ->
                    onUiAction.invoke(
                        InventoryEditUiAction.UpdateCountAtColumn(
                            originItem = item,
                            plus = true,
                            columnIndex = columnIndex
                        )
                    )
                },
                onEvenClicked = {columnIndex ->
                    onUiAction.invoke(
                        InventoryEditUiAction.UpdateCountAtColumn(
                            originItem = item,
                            plus = false,
                            columnIndex = columnIndex
                        )
                    )
                },
                onOddAllClicked = { columnIndex ->
                    onUiAction.invoke(
                        InventoryEditUiAction.SetMaxCountAtColumn(
                            originItem = item,
                            columnIndex = columnIndex
                        )
                    )
                },
                onEvenAllClicked = { columnIndex ->
                    onUiAction.invoke(
                        InventoryEditUiAction.SetMinCountAtColumn(
                            originItem = item,
                            columnIndex = columnIndex
                        )
                    )
                },
                onOddWarehousingChecked = { checked ->
                    onUiAction.invoke(
                        InventoryEditUiAction.SetIsOddFreeAtColumn(
                            originItem = item,
                            checked = checked
                        )
                    )
                },
                onDeleteClicked = {
                    onUiAction.invoke(
                        InventoryEditUiAction.SetIsDeleteAtColumn(
                            originItem = item
                        )
                    )
                },
            )

            // Its color is read from the theme's LocalExtensionColorScheme at composition, so each
            // row ends with a borderPrimary line.
            Divider(
                color = LocalExtensionColorScheme.current.borderPrimary
            )
        }
    }
}
