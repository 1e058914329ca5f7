/*
 * Draws one row of the editable group list inside a LazyColumn items block. The row's check and
 * rename callbacks become ToggleCheck and ShowRenameDialog actions carrying the item's groupId.
 * The row at the shared drag index is shown as dragged with the accumulated offset. A divider
 * follows each row except the one at the last index of customGroups.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupItem
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupUiAction
import com.privovio.publicfeature.ui.foundation.theme.ColorFF434343

/**
 * LazyColumn items block 的完整 lambda。
 */
private class EditCustomGroupItemContent(
    private val items: List<EditCustomGroupItem>,
    private val onUiAction: (EditCustomGroupUiAction) -> Unit,
    private val customGroups: List<EditCustomGroupItem>,
    private val dragIndex: MutableIntState,
    private val dragOffset: MutableFloatState,
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        val isDragged = index == dragIndex.intValue
        // Only the dragged row moves. Every other row gets 0, so it stays in place while the
        // offset grows.
        val currentOffset = if (index == dragIndex.intValue) dragOffset.floatValue else 0f

        EditCustomGroupRowView(
            item = item,
            isDragged = isDragged,
            dragOffset = currentOffset,
            onCheck = { onUiAction(EditCustomGroupUiAction.ToggleCheck(item.groupId)) },
            onRename = { onUiAction(EditCustomGroupUiAction.ShowRenameDialog(item.groupId)) },
        )
        // The check uses customGroups, not items. With three groups, lastIndex is 2, so dividers
        // follow rows 0 and 1 only.
        if (index != customGroups.lastIndex) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = ColorFF434343
            )
        }
    }
}
