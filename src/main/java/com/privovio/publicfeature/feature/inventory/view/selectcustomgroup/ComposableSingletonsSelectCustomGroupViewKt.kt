/*
 * Previews the custom group picker with seven sample groups in which only the first is selected
 * and each has an empty commodity list. The names and ids are passed unchanged to
 * SelectCustomGroupView together with three empty callbacks, so tapping in the preview changes
 * nothing.
 */
package com.privovio.publicfeature.feature.inventory.view.selectcustomgroup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.inventory.view.selectcustomgroup.data.SelectCustomGroup

/**
 * The fifth name gets twenty extra repeated characters from repeat(20), so the preview also shows
 * how a name much longer than the others is laid out.
 */
internal val selectCustomGroupViewPreviewContent: @Composable () -> Unit = {
    val groups = listOf(
        SelectCustomGroup(
            customGroupId = "0",
            customGroupName = "自選股清單 1 ",
            commodityIds = emptyList(),
            isSelected = true
        ),
        SelectCustomGroup(
            customGroupId = "1",
            customGroupName = "自選股清單 2 ",
            commodityIds = emptyList(),
            isSelected = false
        ),
        SelectCustomGroup(
            customGroupId = "2",
            customGroupName = "自選股清單 3 ",
            commodityIds = emptyList(),
            isSelected = false
        ),
        SelectCustomGroup(
            customGroupId = "3",
            customGroupName = "自選股清單 4 ",
            commodityIds = emptyList(),
            isSelected = false
        ),
        SelectCustomGroup(
            customGroupId = "4",
            customGroupName = "自選股清單" + "單".repeat(20),
            commodityIds = emptyList(),
            isSelected = false
        ),
        SelectCustomGroup(
            customGroupId = "5",
            customGroupName = "自選股清單 6 ",
            commodityIds = emptyList(),
            isSelected = false
        ),
        SelectCustomGroup(
            customGroupId = "6",
            customGroupName = "自選股清單 7 ",
            commodityIds = emptyList(),
            isSelected = false
        )
    )
    SelectCustomGroupView(
        groupList = groups,
        openEditGroup = {

        },
        onGroupSelected = {

        },
        createNewGroup = {

        },
        modifier = Modifier.fillMaxWidth()
    )
}
