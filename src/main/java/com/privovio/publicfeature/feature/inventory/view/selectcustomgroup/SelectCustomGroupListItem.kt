/*
 * Draws one row of the custom-group picker inside a lazy list. The item at the given index
 * supplies the name and selected state for SelectCustomGroupItem, and a click reports that index
 * back through onClickItem.
 */
package com.privovio.publicfeature.feature.inventory.view.selectcustomgroup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.inventory.view.selectcustomgroup.data.SelectCustomGroup
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Composable
internal fun LazyItemScope.SelectCustomGroupListItem(
    index: Int,
    items: List<SelectCustomGroup>,
    onClickItem: (Int) -> Unit,
    customGroups: List<SelectCustomGroup>,
) {
    val item = items[index]
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SelectCustomGroupItem(
            selectCustomGroupName = item.customGroupName,
            isSelected = item.isSelected,
            onClickItem = remember(onClickItem, index) {
                SelectCustomGroupItemClick(
                    onClickItem,
                    index
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 16.dp)
        )
        // Every row gets a divider except the one at the last index of customGroups; with three
        // groups, rows 0 and 1 get one and row 2 does not.
        if (index != customGroups.lastIndex) {
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = LocalExtensionColorScheme.current.borderPrimary
            )
        }
    }
}
