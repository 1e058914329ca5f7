/*
 * Lays out the post editor in a constrained box, with the content taking the height left over
 * above a divider and the function block. A stock tag search popup is overlaid on top of this
 * column. The content reports the measured height of its adjust button container into shared int
 * state. That value sets both the popup's vertical offset and its height, which is the space left
 * below that point. The popup appears only while the search result is not None, and its dismiss
 * and item clicks are forwarded as actions.
 */
package com.privovio.publicfeature.feature.forum.view.post

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiAction
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiState
import com.privovio.publicfeature.feature.forum.view.post.popup.ForumPostStockTagSearchResultPopup
import com.privovio.publicfeature.feature.forum.view.post.popup.data.ForumPostStockTagSearchResult
import com.privovio.publicfeature.utils.android.extension.pxToDp

/**
 * Forum post box content.
 */
@Composable
fun BoxWithConstraintsScope.ForumPostBoxContent(
    uiState: ForumPostUiState,
    focusRequesterFactory: ForumPostFocusRequesterFactory,
    onAction: (ForumPostUiAction) -> Unit
) {
    // Calculate box content Y coordinate by adjust button node container height.
    val boxContentYCoordinate = remember { mutableIntStateOf(0) }
    // Calculate search result height.
    val boxMaxHeight = constraints.maxHeight
    // Keyed on the measured offset and the box max height, so the popup height is rebuilt whenever
    // either one changes.
    val searchResultPopupHeight =
        remember(
            boxContentYCoordinate.value,
            boxMaxHeight
        ) {
            // Both values are pixels, because constraints are in pixels. For example, a 1000 px
            // box with a 300 px offset leaves 700 px, which is then converted to dp.
            val availableHeight = boxMaxHeight - boxContentYCoordinate.value
            mutableIntStateOf(availableHeight.pxToDp().toInt())
        }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
    ) {
        // Content
        ForumPostContent(
            uiState = uiState,
            focusRequesterFactory = focusRequesterFactory,
            onAction = onAction,
            onMeasuredAdjustButtonNodeContainerHeight = { adjustButtonNodeContainerHeight ->
                boxContentYCoordinate.value = adjustButtonNodeContainerHeight.toInt()
            },
            modifier = Modifier.weight(1f)
        )
        // Divider
        ForumPostDivider()
        // Forum post function block.
        ForumPostFunctionBlock(
            uiState = uiState,
            youtubeUrlTextFieldFocusRequester = focusRequesterFactory.youtubeUrlFocusRequester,
            onAction = onAction
        )
    }

    // Stock tag search result popup.
    if (uiState.stockTagSearchResult !is ForumPostStockTagSearchResult.None) {
        // The y offset reuses the pixel value subtracted above, so the popup starts at the
        // container height and fills the remaining box height.
        ForumPostStockTagSearchResultPopup(
            stockTagSearchResult = uiState.stockTagSearchResult,
            onDismissRequest = { onAction.invoke(ForumPostUiAction.DismissStockTagSearchResultPopup) },
            onClickItem = { stockTag ->
                onAction.invoke(ForumPostUiAction.ClickSearchedStockTag(stockTag))
            },
            modifier = Modifier.height(searchResultPopupHeight.value.dp),
            offset = IntOffset(
                x = 0,
                y = boxContentYCoordinate.value
            )
        )
    }
}
