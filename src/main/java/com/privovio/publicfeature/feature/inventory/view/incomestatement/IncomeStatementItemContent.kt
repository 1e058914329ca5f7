/*
 * Draws one lazy-list row for each index. It looks up the income-statement item, then draws its
 * row and a divider inside a full-width column. The items, column content settings, click callback
 * and ScrollState are fixed when the object is built. Every row receives the same instances of
 * them.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

// 每個項目：損益表列 + 分隔線
internal class IncomeStatementItemContent(
    private val items: List<InventoryIncomeStatement>,
    private val content: List<FormatSettingAll.Content>,
    private val onItemClick: (FormatSettingAll.Content, Column) -> Unit,
    private val scrollState: ScrollState,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list access throws.
        val item = items[index]
        // with(scope) makes LazyItemScope the receiver. animateItem can only be called on that
        // scope.
        with(scope) {
            // The column holds the row and its divider, so both animate together when the item is
            // placed or moved.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(Modifier.animateItem()),
            ) {
                IncomeStatementItem(
                    content = content,
                    item = item,
                    onItemClick = onItemClick,
                    scrollState = scrollState,
                    modifier = Modifier.fillMaxWidth(),
                )
                // The colour is read from the theme's composition local each time the row
                // composes.
                Divider(
                    color = LocalExtensionColorScheme.current.surfaceSecondary
                )
            }
        }
    }
}
