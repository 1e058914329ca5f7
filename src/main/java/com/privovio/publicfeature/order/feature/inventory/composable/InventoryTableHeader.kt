/*
 * Renders the header row of an inventory table, with one cell per entry of
 * InventoryTableHeaderField, sized by that field's weight. Fields that report isSortable get a
 * clickable cell with a sort icon picked from the current sortStrategy. Tapping that cell passes
 * the field's sort option up through onSort. Other fields get a plain title cell. The header keeps
 * no state of its own, so the icon only changes when the caller passes in a new sortStrategy.
 */
package com.privovio.publicfeature.order.feature.inventory.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.order.feature.inventory.data.InventorySortOption
import com.privovio.publicfeature.order.feature.inventory.data.InventorySortStrategy
import com.privovio.publicfeature.order.feature.inventory.data.InventoryTableHeaderField
import com.privovio.publicfeature.order.feature.inventory.data.getSortOption
import com.privovio.publicfeature.order.feature.inventory.data.getSortPainter
import com.privovio.publicfeature.order.feature.inventory.data.getTextAlign
import com.privovio.publicfeature.order.feature.inventory.data.getTitle
import com.privovio.publicfeature.order.feature.inventory.data.isSortable

@Composable
internal fun InventoryTableHeader(
    sortStrategy: InventorySortStrategy,
    onSort: (InventorySortOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.order_color_1e1e1e))
            .padding(
                horizontal = 10.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Column order follows the declaration order of the enum entries. Each weight claims a
        // share of the row width left after the 10dp padding on each side, so weights 2 and 1
        // split it into two-thirds and one-third.
        InventoryTableHeaderField.entries.forEach { field ->
            when {
                // Only sortable fields receive sortStrategy and onSort, so only they can react to
                // taps or show the sort state.
                field.isSortable() -> {
                    SortableHeaderItem(
                        field = field,
                        sortStrategy = sortStrategy,
                        onSort = onSort,
                        modifier = Modifier.weight(
                            weight = field.weight
                        )
                    )
                }

                else -> {
                    HeaderItem(
                        field = field,
                        modifier = Modifier.weight(
                            weight = field.weight
                        )
                    )
                }
            }
        }
    }
}

@Composable
private fun HeaderItem(
    field: InventoryTableHeaderField,
    modifier: Modifier = Modifier,
) {
    // The inner Row uses the field's own horizontalArrangement, which places the title at that
    // field's chosen side within its weighted cell.
    Row(
        modifier = modifier,
        horizontalArrangement = field.horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = field.getTitle(),
            color = colorResource(id = R.color.order_color_999999),
            fontSize = 12.textDp,
            textAlign = field.getTextAlign()
        )
    }
}

@Composable
private fun SortableHeaderItem(
    field: InventoryTableHeaderField,
    sortStrategy: InventorySortStrategy,
    onSort: (InventorySortOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Min sizes the row to the smallest height that fits both the title and the sort
    // icon.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .clickable {
                // When getSortOption returns null, the tap is consumed but onSort is never called.
                field.getSortOption()?.let {
                    onSort(it)
                }
            },
        horizontalArrangement = field.horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = field.getTitle(),
            color = colorResource(id = R.color.order_color_999999),
            fontSize = 12.textDp,
            textAlign = field.getTextAlign()
        )

        Spacer(modifier = Modifier.width(3.dp))

        // The icon comes from the field together with the whole strategy, so each column works out
        // for itself whether it is the active sort and which direction to show. A null
        // contentDescription makes accessibility services skip the icon.
        Image(
            painter = field.getSortPainter(sortStrategy),
            contentDescription = null
        )
    }
}

@Composable
@Preview
private fun InventoryTableHeaderPreview() {
    // The preview passes a fixed strategy and a no-op callback, so tapping a header in the preview
    // changes nothing.
    InventoryTableHeader(
        sortStrategy = InventorySortStrategy.StockId.Ascend,
        onSort = { }
    )
}
