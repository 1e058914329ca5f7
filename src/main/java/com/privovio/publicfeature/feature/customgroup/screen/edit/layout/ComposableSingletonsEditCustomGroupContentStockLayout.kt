package com.privovio.publicfeature.feature.customgroup.screen.edit.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.ui.foundation.extension.textDp

/**
 * Shared composable lambdas of the custom group stock content layout.
 * */
object `ComposableSingletons$EditCustomGroupContentStockLayoutKt` {

    /**
     * 刪除
     * */
    internal val `lambda$-2036410539`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                R.string.public_feature_feature_custom_group_edit_bottom_sheet_delete
            ),
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }

    /**
     * Label for the add-to action, styled the same as the delete label: 16 text dp, medium weight,
     * 1.2 em line height.
     */
    internal val `lambda$-126592834`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                R.string.public_feature_feature_custom_group_content_add_to
            ),
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }

    /**
     * Preview content: the bottom bar in each of its check states.
     * */
    internal val `lambda$1675577411`: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // First state: nothing checked.
            StockBottomBar(
                isAllChecked = false,
                hasCheckedItems = false,
                onToggleSelectAll = { },
                onDeleteSelectedStocks = { },
                onAddSelectedStocksTo = { },
            )
            // Some rows checked but not all, so the two can be compared side by side.
            StockBottomBar(
                isAllChecked = false,
                hasCheckedItems = true,
                onToggleSelectAll = { },
                onDeleteSelectedStocks = { },
                onAddSelectedStocksTo = { },
            )
            // Every row checked; the callbacks are empty because the preview only renders the
            // layout.
            StockBottomBar(
                isAllChecked = true,
                hasCheckedItems = true,
                onToggleSelectAll = { },
                onDeleteSelectedStocks = { },
                onAddSelectedStocksTo = { },
            )
        }
    }
}
