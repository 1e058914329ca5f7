/*
 * Shows a panel for choosing which custom groups to save into: a title row with a new-group
 * button, a body chosen by the loading state, and a complete button at the bottom. The view keeps
 * no selection of its own; each row's checked state comes from the caller's items. Every user
 * action is sent back through onUiAction as CreateNewGroup, ToggleCheck with the group id, or
 * Complete, so the caller must update customGroups and workingState for changes to appear.
 * scrollAction tells the list where to scroll; the list owns its scroll state and reacts only when
 * that value changes.
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.checkbox.CircleCheckbox
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.data.SaveToCustomGroupViewItem
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.data.SaveToCustomGroupViewUiAction
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.data.ScrollToItemAction
import com.privovio.publicfeature.ui.foundation.extension.screenSizeHelper
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 收藏至自訂群組介面
 *
 * @param customGroups 自訂群組清單
 * @param workingState 資料狀態
 * @param modifier
 * @param onUiAction
 * @param scrollAction
 */
@Composable
fun SaveToCustomGroupView(
    customGroups: List<SaveToCustomGroupViewItem>,
    workingState: WorkingState,
    onUiAction: (SaveToCustomGroupViewUiAction) -> Unit,
    modifier: Modifier = Modifier,
    scrollAction: ScrollToItemAction = ScrollToItemAction.None
) {
    // The helper is called with a 0.67 height percentage, and its height is used below only as the
    // heightIn maximum, so the panel wraps its content until it reaches that cap.
    val screenSize = screenSizeHelper(heightPercentage = 0.67f)
    // The title row and the complete button are drawn in every state, and only the middle body
    // changes. The rounded top corners and the padding apply to the whole column.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(
                max = screenSize.height
            )
            .background(
                color = ColorFF333333,
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp
                )
            )
            .padding(vertical = 12.dp)
    ) {
        // 標題與新增鈕
        SaveToCustomGroupTitleRow(
            onUiAction = onUiAction
        )

        // 自訂群組清單
        when {
            // 讀取中
            workingState is WorkingState.Loading -> {
                // The loading, error and empty bodies all take a fixed 200dp, which keeps the
                // panel the same height while the state changes. A state that matches none of
                // these branches draws no body.
                SaveToCustomGroupLoadingView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                )
            }

            // 讀取錯誤
            workingState is WorkingState.Error -> {
                // The error body offers no retry; it only shows the load-failed text.
                SaveToCustomGroupErrorView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                )
            }

            // 讀取成功且無資料
            workingState == WorkingState.Loaded && customGroups.isEmpty() -> {
                // This branch must come before the plain Loaded branch below, or an empty list
                // would reach the list composable and show nothing instead of the empty text.
                SaveToCustomGroupEmptyView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                )
            }

            // 讀取成功
            workingState == WorkingState.Loaded -> {
                // weight(1f, false) lets the list grow only into the height left under the
                // heightIn cap, and shrink to fit when it has few rows. This keeps the complete
                // button on screen when there are many groups.
                SaveToCustomGroupList(
                    customGroups = customGroups,
                    onUiAction = onUiAction,
                    scrollAction = scrollAction,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, false)
                )
            }
        }

        // 完成按鈕
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Complete carries no data, so the caller must already hold the picked groups from the
            // earlier ToggleCheck actions.
            SaveToCustomGroupCompleteButton(
                onUiAction = onUiAction,
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * 收藏至自訂群組標題列
 *
 * @param onUiAction
 */
@Composable
private fun SaveToCustomGroupTitleRow(
    onUiAction: (SaveToCustomGroupViewUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The title takes weight 1f, which pushes the text button to the end. The end padding is only
    // 4dp because the button adds its own content padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                end = 4.dp,
                top = 8.dp, bottom = 8.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.public_feature_ui_save_to_custom_group_title),
            modifier = Modifier
                .weight(1f),
            color = ColorFFC0C0C0,
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )

        // The view adds no group itself. Once the caller appends a group to customGroups, it can
        // pass ScrollToLast to bring the new row into view.
        TextButton(
            onClick = {
                onUiAction.invoke(SaveToCustomGroupViewUiAction.CreateNewGroup)
            },
            colors = ButtonDefaults.textButtonColors(
                contentColor = ColorFFFF7800
            ),
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
        ) {
            Text(
                text = stringResource(R.string.public_feature_ui_save_to_custom_group_new_list),
                fontSize = 18.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            )
        }
    }
}

/**
 * 讀取中 UI
 *
 * @param modifier
 */
@Composable
private fun SaveToCustomGroupLoadingView(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(32.dp),
            color = ColorFFFFFFFF
        )
    }
}

/**
 * 讀取錯誤 UI
 *
 * @param modifier
 */
@Composable
private fun SaveToCustomGroupErrorView(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = R.string.public_feature_ui_save_to_custom_group_load_failed),
            color = ColorFFC0C0C0,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * 空 UI
 *
 * @param modifier
 */
@Composable
private fun SaveToCustomGroupEmptyView(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = R.string.public_feature_ui_save_to_custom_group_empty),
            color = ColorFFC0C0C0,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * 自訂群組清單
 *
 * @param customGroups
 * @param onUiAction
 * @param scrollAction
 */
@Composable
private fun SaveToCustomGroupList(
    customGroups: List<SaveToCustomGroupViewItem>,
    onUiAction: (SaveToCustomGroupViewUiAction) -> Unit,
    scrollAction: ScrollToItemAction,
    modifier: Modifier = Modifier,
) {
    // The scroll position is remembered only while the list is in composition. Switching to
    // loading, error or empty drops it, and the list starts again at the top.
    val listState = rememberLazyListState()

    // The effect is keyed only on scrollAction, so it restarts only when a different value
    // arrives. Passing the same action again does not scroll again, and a change to customGroups
    // alone does not rerun it. The lambda also uses the list it captured when it launched.
    LaunchedEffect(key1 = scrollAction) {
        // Scroll action
        when (scrollAction) {
            // 無須執行
            ScrollToItemAction.None -> Unit

            // 捲動至最後一個
            ScrollToItemAction.ScrollToLast -> {
                // Guarding against an empty list avoids asking for index -1. For example, with 5
                // groups the list scrolls to index 4.
                if (customGroups.isNotEmpty()) {
                    listState.animateScrollToItem(customGroups.size - 1)
                }
            }

            // 捲動至已被選擇的第一個群組
            ScrollToItemAction.ScrollToFirstPicked -> {
                // indexOfFirst returns -1 when no group is checked. For checked flags false,
                // false, true it returns 2.
                val pickedIndex = customGroups.indexOfFirst { group -> group.isChecked }
                // The check skips both -1 and index 0. The first row is already in place when the
                // list sits at its initial top position.
                if (pickedIndex > 0) {
                    // Check if item is on screen
                    val visibleItemIndexes = listState.layoutInfo.visibleItemsInfo.map { it.index }
                    val pickedItemOnScreen = visibleItemIndexes.contains(pickedIndex)
                    if (!pickedItemOnScreen) {
                        // For the 2 in the example above, the list animates until row 2 is the
                        // first visible item.
                        listState.animateScrollToItem(index = pickedIndex)
                    }
                }
            }
        }
    }

    LazyColumn(
        modifier = modifier,
        state = listState
    ) {
        // Each toggle reports the group's id rather than its position, so the caller can find the
        // group even if the list order changes.
        items(customGroups) { customGroup ->
            SaveToCustomGroupRadioItem(
                groupName = customGroup.groupName,
                isChecked = customGroup.isChecked,
                onCheckedChange = {
                    onUiAction.invoke(SaveToCustomGroupViewUiAction.ToggleCheck(customGroup.groupId))
                }
            )
        }
    }
}

/**
 * 自訂群組項目
 *
 * @param groupName 自訂群組名稱
 * @param isChecked 是否已選擇
 * @param onCheckedChange 改變選取狀態後的事件
 */
@Composable
internal fun SaveToCustomGroupRadioItem(
    groupName: String,
    isChecked: Boolean,
    onCheckedChange: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole row and the checkbox both call the same callback, so a tap anywhere toggles the
    // group. clickable comes before padding, so the padded area is also tappable.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                onClick = onCheckedChange
            )
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The name takes all the width left over, so the checkbox stays at the end of the row.
        // Long names are cut with an ellipsis.
        Text(
            text = groupName,
            modifier = Modifier
                .weight(1f),
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em,
            overflow = TextOverflow.Ellipsis
        )
        // The checkbox only shows isChecked. The new state comes from the caller after it handles
        // ToggleCheck.
        CircleCheckbox(
            isChecked = isChecked,
            onCheckedChange = onCheckedChange
        )
    }
}

/**
 * 完成按鈕
 *
 * @param onUiAction
 */
@Composable
private fun SaveToCustomGroupCompleteButton(
    onUiAction: (SaveToCustomGroupViewUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // A TextButton is given filled button colors here, which gives it an orange background instead
    // of the transparent text-button look.
    TextButton(
        onClick = { onUiAction.invoke(SaveToCustomGroupViewUiAction.Complete) },
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = ColorFFFF7800,
            contentColor = ColorFFFFFFFF
        ),
    ) {
        Text(
            text = stringResource(R.string.public_feature_ui_save_to_custom_group_complete),
            fontSize = 20.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }
}

/**
 * The preview background matches the panel's dark color, so the light text colors stay readable.
 */
@Preview(
    name = "SaveToCustomGroupViewLoadingPreview",
    showBackground = true,
    backgroundColor = 0xFF333333
)
@Composable
private fun SaveToCustomGroupViewLoadingPreview() {
    PublicFeatureTheme {
    }
}

@Preview(
    name = "SaveToCustomGroupViewErrorPreview",
    showBackground = true,
    backgroundColor = 0xFF333333
)
@Composable
private fun SaveToCustomGroupViewErrorPreview() {
    PublicFeatureTheme {
    }
}

@Preview(
    name = "SaveToCustomGroupViewEmptyPreview",
    showBackground = true,
    backgroundColor = 0xFF333333
)
@Composable
private fun SaveToCustomGroupViewEmptyPreview() {
    PublicFeatureTheme {
    }
}

@Preview(
    name = "SaveToCustomGroupViewLoadedPreview",
    showBackground = true,
    backgroundColor = 0xFF333333
)
@Composable
private fun SaveToCustomGroupViewLoadedPreview() {
    PublicFeatureTheme {
    }
}
