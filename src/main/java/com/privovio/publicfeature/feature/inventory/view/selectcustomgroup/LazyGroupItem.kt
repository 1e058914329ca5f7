/*
 * Renders one row of a lazy list of custom groups. The row shows the group's name and whether it
 * is selected, reports its own index through onClickItem when tapped, and draws a divider below
 * every row except the last. Both parts sit in a full-width column aligned to the top start.
 */
package com.privovio.publicfeature.feature.inventory.view.selectcustomgroup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.view.selectcustomgroup.data.SelectCustomGroup
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

private class LazyGroupItem(
    private val items: List<SelectCustomGroup>,
    private val onClickItem: (index: Int) -> Unit,
    private val customGroups: List<SelectCustomGroup>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items.
        val item = items[index]
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SelectCustomGroupItem(
                customGroupName = item.customGroupName,
                selected = item.isSelected,
                onClick = { onClickItem(index) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp, horizontal = 4.dp)
            )

            // The last row is judged by customGroups, not items, so both lists need the same
            // length for the final row alone to skip its divider; with three groups, rows 0 and 1
            // get one and row 2 does not.
            if (index != customGroups.lastIndex) {
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalExtensionColorScheme.current.borderPrimary
                )
            }
        }
    }
}
