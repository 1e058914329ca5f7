/*
 * Keeps composable lambdas as single shared values. Two of them render sample screens with fixed
 * data and callbacks that do nothing. The other two supply small pieces of UI: a text label that
 * only runs inside a row scope, and a back arrow icon.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentEmptyUiState
import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFFFFF

object ComposableSingletonsEditCustomGroupContentScreenKt {
    /**
     * Builds four tabs, and only the first has stock items; the other three use Empty, so one
     * preview shows both the filled and the empty tab states. initialEditCustomGroupTabIndex 0
     * selects that filled tab. stockListPagerState is null, isLoadingNextCustomGroupTabs is true,
     * and onUiAction discards every action, so nothing in the preview changes state.
     */
    internal val loadedContentPreview: @Composable () -> Unit = {
        EditCustomGroupContentLoadedContent(
            editCustomGroupContentTabs = listOf(
                EditCustomGroupContentTab(
                    id = "1",
                    title = "自選股清單1",
                    stockItemsState = EditCustomGroupContentTab.StockItemsState.Content(
                        stocks = listOf(
                            EditCustomGroupContentTab.StockItem(
                                id = "2330",
                                name = "台積電"
                            ),
                            EditCustomGroupContentTab.StockItem(
                                id = "2317",
                                name = "鴻海"
                            )
                        )
                    )
                ),
                EditCustomGroupContentTab(
                    id = "2",
                    title = "自選股清單2",
                    stockItemsState = EditCustomGroupContentTab.StockItemsState.Empty()
                ),
                EditCustomGroupContentTab(
                    id = "3",
                    title = "自選股清單3",
                    stockItemsState = EditCustomGroupContentTab.StockItemsState.Empty()
                ),
                EditCustomGroupContentTab(
                    id = "4",
                    title = "自選股清單4",
                    stockItemsState = EditCustomGroupContentTab.StockItemsState.Empty()
                )
            ),
            initialEditCustomGroupTabIndex = 0,
            stockListPagerState = null,
            isLoadingNextCustomGroupTabs = true,
            editCustomGroupContentEmptyUiState = EditCustomGroupContentEmptyUiState(),
            onUiAction = {},
            modifier = Modifier.fillMaxSize(),
        )
    }

    /**
     * The RowScope receiver means this lambda can only be invoked from a row-like scope. Line
     * height is relative to the font size: 1.2em at 16 textDp gives 16 × 1.2 = 19.2 of the same
     * unit per line.
     */
    internal val groupListText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.public_feature_feature_custom_group_edit_content_group_list),
            fontSize = 16.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = (1.2).em,
        )
    }

    /**
     * Both callbacks are empty, so tapping back or the view-group action in a preview has no
     * effect.
     */
    internal val topBarRowPreview: @Composable () -> Unit = {
        TopBarRow(
            onBackClick = { },
            onViewGroupClick = { },
        )
    }

    /**
     * A null contentDescription leaves the icon unlabelled for accessibility services. The tint is
     * the fixed colorFFFFFFFF constant, not a value taken from the theme, and the size is 24dp.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBackIosNew,
            contentDescription = null,
            modifier = Modifier
                .size(24.dp),
            tint = colorFFFFFFFF,
        )
    }
}
