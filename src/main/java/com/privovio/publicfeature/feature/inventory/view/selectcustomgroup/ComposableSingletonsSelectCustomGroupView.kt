package com.privovio.publicfeature.feature.inventory.view.selectcustomgroup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.inventory.view.selectcustomgroup.data.SelectCustomGroup

import kotlin.collections.emptyList

/** Sample content showing [SelectCustomGroupView] with a fixed list of groups. */
internal val selectCustomGroupViewContent: @Composable () -> Unit = {
    val groups = listOf(
        SelectCustomGroup(
            id = "0",
            name = "自選股清單 1 ",
            items = emptyList(),
            isSelected = true
        ),
        SelectCustomGroup(
            id = "1",
            name = "自選股清單 2 ",
            items = emptyList(),
            isSelected = false
        ),
        SelectCustomGroup(
            id = "2",
            name = "自選股清單 3 ",
            items = emptyList(),
            isSelected = false
        ),
        SelectCustomGroup(
            id = "3",
            name = "自選股清單 4 ",
            items = emptyList(),
            isSelected = false
        ),
        SelectCustomGroup(
            id = "4",
            name = "自選股清單單單單單單單單單單單單單單單單單單單單單",
            items = emptyList(),
            isSelected = false
        ),
        SelectCustomGroup(
            id = "5",
            name = "自選股清單 6 ",
            items = emptyList(),
            isSelected = false
        ),
        SelectCustomGroup(
            id = "6",
            name = "自選股清單 7 ",
            items = emptyList(),
            isSelected = false
        )
    )
    SelectCustomGroupView(
        groups,
        {},
        {},
        {},
        Modifier.fillMaxWidth()
    )
}
