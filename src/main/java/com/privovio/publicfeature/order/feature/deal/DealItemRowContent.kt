/*
 * Draws one lazy-list row by index: it looks up the DealItem, shows it through DealItemRow at full
 * width and 74 dp high with click handling and item animation, then adds a divider below it. The
 * index must lie within items, or the lookup throws. The click action is remembered per
 * onItemClick and item, so a new DealItemClickAction is created only when one of them changes.
 */
package com.privovio.publicfeature.order.feature.deal

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.order.R

internal class DealItemRowContent(
    private val items: List<DealItem>,
    private val onItemClick: (DealItem) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The scope is needed because animateItem is only available inside LazyItemScope.
        with(scope) {
            DealItemRow(
                dealItem = item,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(74.dp)
                    .clickable(
                        onClick = remember(onItemClick, item) {
                            DealItemClickAction(
                                onItemClick = onItemClick,
                                item = item
                            )
                        }
                    )
                    .animateItem()
            )
        }
        // Drawn after every row, including the last one.
        Divider(color = colorResource(id = R.color.order_color_414141))
    }
}
