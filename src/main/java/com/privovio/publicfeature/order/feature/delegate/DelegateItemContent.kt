/*
 * Draws one delegate row by index as the item content of a lazy list. It renders the row for
 * items[index] and then a divider under it. Clicking the whole row calls onItemClick, and the
 * row's modify action calls onModifyClick. Both callbacks get the same item.
 */
package com.privovio.publicfeature.order.feature.delegate

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem

internal class DelegateItemContent(
    private val items: List<DelegateItem>,
    private val onModifyClick: (DelegateItem) -> Unit,
    private val onItemClick: (DelegateItem) -> Unit
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]

        DelegateItemRow(
            item = item,
            onModifyClick = {
                onModifyClick(item)
            },
            modifier = with(scope) {
                // The modifier is built inside LazyItemScope because animateItem is only available
                // there. Each row is full width and 74 dp tall.
                Modifier
                    .fillMaxWidth()
                    .height(74.dp)
                    .clickable {
                        onItemClick(item)
                    }
                    .animateItem()
            }
        )

        // It follows every row, the last one too, so the list always ends with a divider.
        Divider(
            color = colorResource(id = R.color.order_color_414141)
        )
    }
}
