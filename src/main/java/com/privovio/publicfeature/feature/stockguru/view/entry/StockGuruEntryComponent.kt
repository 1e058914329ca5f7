/*
 * Shows a StockGuru entry overlay in Compose and connects it to a model delegate in both
 * directions. State moves down from the delegate's flow, through the overlay, into the loaded
 * view. The overlay draws content only when loading has finished. The loaded view draws either a
 * fixed layout or a sliding layout, and in edit mode it puts a description and gradient behind the
 * sliding area. User actions move back up as StockGuruEntryUiAction values, and toRequest turns
 * each one into a StockGuruEntryUiRequest before setUiRequest receives it.
 */
package com.privovio.publicfeature.feature.stockguru.view.entry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.view.entry.data.StockGuruEntryUiAction
import com.privovio.publicfeature.feature.stockguru.view.entry.data.StockGuruEntryUiRequest
import com.privovio.publicfeature.feature.stockguru.view.entry.data.StockGuruEntryUiState
import com.privovio.publicfeature.feature.stockguru.view.entry.data.editmode.StockGuruEntryEditMode
import com.privovio.publicfeature.feature.stockguru.view.entry.data.param.StockGuruEntryLayoutType
import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryType
import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryVisibilityState
import com.privovio.publicfeature.feature.stockguru.view.entry.fixed.StockGuruFixedAreaView
import com.privovio.publicfeature.feature.stockguru.view.entry.sliding.StockGuruEntrySlidingAreaView
import com.privovio.publicfeature.feature.stockguru.view.entry.sliding.edit.StockGuruEntryEditModeDescriptionView
import com.privovio.publicfeature.feature.stockguru.view.entry.sliding.edit.StockGuruEntryEditModeGradientView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * StockGuru入口元件
 *
 * @param model 負責[StockGuruEntryUiState]的資料來源網維運
 */
@Composable
fun StockGuruEntryComponent(
    model: StockGuruEntryModelDelegate,
    modifier: Modifier = Modifier
) {
    // The delegated property reads the collected state, so each new value from the flow recomposes
    // this function. By default collection runs only while the lifecycle is at least STARTED.
    val uiState by model.stockGuruEntryUiState.collectAsStateWithLifecycle()
    // Child views only ever emit UI actions, and this lambda is the single point where actions
    // become requests for the model.
    StockGuruEntryOverlayInternalView(
        uiState = uiState,
        onStockGuruEntryUiAction = { action ->
            model.setUiRequest(action.toRequest())
        },
        modifier = modifier
    )
}

/**
 * This view takes plain state and a callback instead of the delegate, so it can be drawn without
 * any model.
 */
@Composable
fun StockGuruEntryOverlayInternalView(
    uiState: StockGuruEntryUiState,
    onStockGuruEntryUiAction: (StockGuruEntryUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
    ) {
        // Only Loaded draws anything. Every other working state leaves the Box empty, though the
        // Box still takes up the space the modifier gives it.
        when (uiState.workingState) {
            WorkingState.Loaded -> StockGuruEntryLoadedView(
                modifier = Modifier.fillMaxSize(),
                entryType = uiState.entryType,
                visibilityState = uiState.visibilityState,
                layoutType = uiState.layoutType,
                editMode = uiState.editMode,
                onStockGuruEntryUiAction = onStockGuruEntryUiAction
            )
            else -> {
            }
        }
    }
}

/**
 * StockGuru入口View
 */
@Composable
fun StockGuruEntryLoadedView(
    entryType: StockGuruEntryType,
    visibilityState: StockGuruEntryVisibilityState,
    layoutType: StockGuruEntryLayoutType,
    editMode: StockGuruEntryEditMode,
    onStockGuruEntryUiAction: (StockGuruEntryUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Box draws its children in order, so the edit-mode background comes first and sits underneath
    // the entry area drawn after it.
    Box(modifier = modifier) {
        /**
         * UI順序顯示區塊
         * 第一層為[EditModeBackgroundView]
         * 第二層為[StockGuruFixedAreaView]、[StockGuruEntrySlidingAreaView]
         */

        // 編輯模式背景區塊
        EditModeBackgroundView(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            editMode = editMode,
            layoutType = layoutType
        )

        //StockGuru入口區塊
        when (layoutType) {
            // The fixed layout receives no edit mode and no padding, and EditModeBackgroundView
            // also draws nothing for this layout type.
            StockGuruEntryLayoutType.Fixed -> {
                StockGuruFixedAreaView(
                    modifier = Modifier.fillMaxSize(),
                    entryType = entryType,
                    visibilityState = visibilityState,
                    onStockGuruEntryUiAction = onStockGuruEntryUiAction
                )
            }
            is StockGuruEntryLayoutType.Sliding -> {
                // Padding goes on this wrapper, so the sliding view's fillMaxSize fills only the
                // area inside slidingAreaPadding. For example, the preview's start = 8.dp moves
                // the sliding area 8dp away from the start edge.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            layoutType.slidingAreaPadding
                        )
                ) {
                    StockGuruEntrySlidingAreaView(
                        modifier = Modifier.fillMaxSize(),
                        entryType = entryType,
                        layoutType = layoutType,
                        visibilityState = visibilityState,
                        editMode = editMode,
                        onStockGuruEntryUiAction = onStockGuruEntryUiAction
                    )
                }
            }
        }
    }
}

/**
 * 編輯模式背景View
 */
@Composable
private fun EditModeBackgroundView(
    editMode: StockGuruEntryEditMode,
    layoutType: StockGuruEntryLayoutType,
    modifier: Modifier = Modifier
) {
    // When edit mode is off, nothing is emitted and the modifier goes unused.
    if (!editMode.isEnable) {
        return
    }

    //只有Sliding才需要顯示編輯模式背景
    if (layoutType !is StockGuruEntryLayoutType.Sliding) {
        // Once this check passes, layoutType is smart-cast to Sliding, which is what allows
        // slidingAreaPadding to be read below.
        return
    }

    // The bottom padding copies the sliding area's bottom padding, so the background lines up with
    // the bottom of that area. In the preview only the start padding is set, so the bottom is 0dp
    // and the column sits at the very bottom of the Box, with the description 24dp above a 120dp
    // gradient.
    Column(
        modifier = modifier.padding(
            bottom = layoutType.slidingAreaPadding.calculateBottomPadding()
        ),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //說明文字
        StockGuruEntryEditModeDescriptionView()

        //漸層View
        StockGuruEntryEditModeGradientView(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
        )
    }
}

/**
 * Each action maps to exactly one request, and only OnIntersectionChange carries data, its
 * isIntersection flag. This when is used as an expression and has no else branch, so a new action
 * type needs its own branch here.
 */
private fun StockGuruEntryUiAction.toRequest(): StockGuruEntryUiRequest = when (this) {
    StockGuruEntryUiAction.OnCloseEditMode -> StockGuruEntryUiRequest.OnCloseEditMode
    is StockGuruEntryUiAction.OnIntersectionChange -> {
        StockGuruEntryUiRequest.OnIntersectionChange(isIntersection = isIntersection)
    }
    StockGuruEntryUiAction.OnOpenEditMode -> StockGuruEntryUiRequest.OnOpenEditMode
    StockGuruEntryUiAction.OpenStockGuruTeachingDialog -> StockGuruEntryUiRequest.OpenStockGuruTeachingDialog
    StockGuruEntryUiAction.OpenStockGuruBottomSheetDialog -> StockGuruEntryUiRequest.OpenStockGuruBottomSheetDialog
}

/**
 * Previews the sliding layout with edit mode on over a black background, so the layered
 * description and gradient are visible. The empty callback drops every action.
 */
@Composable
@Preview(showBackground = false)
private fun StockGuruEntrySlidingLoadedViewPreview() {
    PublicFeatureTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = Color.Black
                )
        ) {
            StockGuruEntryLoadedView(
                modifier = Modifier.fillMaxSize(),
                entryType = StockGuruEntryType.InventoryStockGuru,
                visibilityState = StockGuruEntryVisibilityState.Open.Default,
                layoutType = StockGuruEntryLayoutType.Sliding(
                    slidingAreaPadding = PaddingValues(
                        start = 8.dp
                    ),
                    leftDockBottomClearance = 0.dp,
                    rightDockBottomClearance = 0.dp
                ),
                editMode = StockGuruEntryEditMode(isEnable = true),
                onStockGuruEntryUiAction = {}
            )
        }
    }
}
