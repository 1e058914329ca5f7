/*
 * Shows the edit screen's content when the group holds no stocks: a search entry row on top and a
 * popular-stock picker filling the rest. The public layout keeps no state of its own. It takes the
 * selected ids, the empty-state data and an image-recognition flag, and turns each gesture into an
 * EditCustomGroupContentUiAction sent through the single onUiAction callback. A private composable
 * builds the search row, and a preview feeds sample data through the same entry point.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit.layout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.model.popularstock.CustomGroupPopularStockItem
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentEmptyUiState
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiAction
import com.privovio.publicfeature.feature.customgroup.view.imagerecognition.common.CustomGroupImageRecognitionButton
import com.privovio.publicfeature.feature.customgroup.view.popularstock.CustomGroupPopularStockView
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * 自選股為空時佈局
 *
 * @param selectedStockIds 已勾選的股票 id
 * @param emptyUiState ui state
 * @param isImageRecognitionEnable 圖片辨識按鈕開關
 * @param onUiAction on ui action
 * @param modifier modifier
 */
@Composable
fun EditCustomGroupContentEmptyLayout(
    selectedStockIds: List<String>,
    emptyUiState: EditCustomGroupContentEmptyUiState,
    isImageRecognitionEnable: Boolean,
    onUiAction: (EditCustomGroupContentUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 12.dp spacedBy gap sits only between the search row and the picker. The picker's
    // weight(1f) makes it take whatever height is left after the search row, the gap and the 27.dp
    // vertical padding. Its toggle callback wraps whatever item value the picker passes in
    // TogglePopularStock, and its done callback sends ClickPopularStockDone.
    Column(
        modifier = modifier.padding(
            horizontal = 16.dp,
            vertical = 27.dp
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 搜尋股票+圖片辨識
        SearchAndImageRecognitionView(
            isImageRecognitionEnable = isImageRecognitionEnable,
            onUiAction = onUiAction,
            modifier = Modifier.fillMaxWidth()
        )
        // 熱門股票
        CustomGroupPopularStockView(
            workingState = emptyUiState.workingState,
            popularStockItems = emptyUiState.popularStockItems,
            selectedStockIds = selectedStockIds,
            onToggleStock = {
                onUiAction(
                    EditCustomGroupContentUiAction.TogglePopularStock(it)
                )
            },
            onClickDone = { onUiAction(EditCustomGroupContentUiAction.ClickPopularStockDone) },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
    }
}

/**
 * The caller passes a fillMaxWidth modifier, so this row spans the column and centers its children
 * inside that width.
 */
@Composable
private fun SearchAndImageRecognitionView(
    isImageRecognitionEnable: Boolean,
    onUiAction: (EditCustomGroupContentUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With Arrangement.Center, the search button sits alone in the middle when the recognition
    // button is hidden. When it is shown, the button and the recognition button are centered
    // together as one group.
    Row(
        modifier = modifier.padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Modifier order matters here: background and clickable come before the inner padding.
        // That way the rounded dark fill and the touch area both include the 12/6 dp padding
        // around the icon and text; moving padding first would shrink both. The fixed 40.dp height
        // minus 6.dp top and bottom leaves 28.dp of content height for the 24.dp icon.
        Row(
            modifier = Modifier
                .height(40.dp)
                .background(
                    ColorFF333333, RoundedCornerShape(8.dp)
                )
                .clickable {
                    // This is not a text field; a tap only reports ClickAddStock, and the text is
                    // a static hint.
                    onUiAction(EditCustomGroupContentUiAction.ClickAddStock)
                }
                .testTagWithResourceId("edit_custom_group_empty_search_button")
                .padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, the icon is skipped by accessibility services, and
            // the hint text beside it carries the meaning.
            Icon(
                painter = painterResource(id = R.drawable.public_feature_feature_custom_group_ic_search),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = ColorFFC0C0C0
            )
            // The line height is relative to the font size, so 18 × 1.2 gives 21.6 text units per
            // line.
            Text(
                text = stringResource(id = R.string.public_feature_feature_custom_group_empty_add_stock_directly_hint),
                color = ColorFFFFFFFF,
                fontSize = 18.textDp,
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em
            )
        }
        // When the flag is false, neither the spacer nor the button is composed, so no stray 8.dp
        // gap is left after the search button.
        if (isImageRecognitionEnable) {
            Spacer(modifier = Modifier.width(8.dp))
            // Tapping sends OpenImageRecognition; what happens next is up to the collector of
            // onUiAction.
            CustomGroupImageRecognitionButton(
                onClick = {
                    onUiAction(EditCustomGroupContentUiAction.OpenImageRecognition)
                }
            )
        }
    }
}

/**
 * Preview only; it is never called from the layout code above.
 */
@Preview
@Composable
private fun EditCustomGroupContentEmptyLayoutPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
    ) {
        // None of the preview's selected ids equals either popular item's stockId, and the empty
        // onUiAction means taps in the preview have no effect.
        EditCustomGroupContentEmptyLayout(
            selectedStockIds = listOf("2330", "2317"),
            emptyUiState = EditCustomGroupContentEmptyUiState(
                workingState = WorkingState.Idle,
                popularStockItems = listOf(
                    CustomGroupPopularStockItem(
                        order = 1,
                        stockName = "國泰金",
                        stockId = "2882"
                    ),
                    CustomGroupPopularStockItem(
                        order = 2,
                        stockName = "台灣金",
                        stockId = "2883"
                    )
                )
            ),
            isImageRecognitionEnable = true,
            onUiAction = {},
        )
    }
}
