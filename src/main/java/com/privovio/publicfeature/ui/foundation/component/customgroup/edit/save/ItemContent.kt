/*
 * Draws one list row. invoke reads items[index] and passes its groupName and isChecked to
 * SaveToCustomGroupRadioItem, along with a change handler that sends ToggleCheck for that row's
 * groupId through onUiAction.
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.data.SaveToCustomGroupViewItem
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.data.SaveToCustomGroupViewUiAction

class `SaveToCustomGroupViewKt$SaveToCustomGroupList$lambda$1$0$$inlined$items$default$4`(
    private val items: List<SaveToCustomGroupViewItem>,
    private val onUiAction: (SaveToCustomGroupViewUiAction) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie in 0 until items.size, or the list access throws.
        val item = items[index]
        // The handler is remembered with item and onUiAction as keys, so a new item or callback
        // builds a fresh lambda and otherwise the same one is reused.
        SaveToCustomGroupRadioItem(
            groupName = item.groupName,
            isChecked = item.isChecked,
            onCheckedChange = remember(item, onUiAction) {
                {
                    // Only the groupId is sent. isChecked is read from items, so the row changes
                    // only when a new list arrives.
                    onUiAction.invoke(
                        SaveToCustomGroupViewUiAction.ToggleCheck(
                            groupId = item.groupId
                        )
                    )
                }
            }
        )
    }
}
