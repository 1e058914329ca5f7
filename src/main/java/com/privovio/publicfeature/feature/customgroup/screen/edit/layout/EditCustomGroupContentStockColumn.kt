/*
 * A private preview that stacks three StockBottomBar instances in a top-aligned column, each with
 * empty callbacks. It steps through the flag combinations so every button layout can be compared
 * at once.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun EditCustomGroupContentStockColumn() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both flags are false, which is the baseline bar.
        StockBottomBar(
            isSelectMode = false,
            isShowDelete = false,
            onWatchListButton = {},
            onMyGroupButton = {},
            onDeleteButton = {}
        )

        // Only isShowDelete is true, showing the delete option outside select mode.
        StockBottomBar(
            isSelectMode = false,
            isShowDelete = true,
            onWatchListButton = {},
            onMyGroupButton = {},
            onDeleteButton = {}
        )

        // Both flags are true. Select mode without delete is never previewed here.
        StockBottomBar(
            isSelectMode = true,
            isShowDelete = true,
            onWatchListButton = {},
            onMyGroupButton = {},
            onDeleteButton = {}
        )
    }
}
