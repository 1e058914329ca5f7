/*
 * Shows the post editor's stock tag search state as a popup list placed relative to its parent
 * layout. The sealed result decides the rows: NotFound gives one message row that repeats the
 * query, Founded gives one clickable row per tag, and None gives no rows.
 * ForumPostStockTagSearchResultItem draws every row, so all rows share the same dark, full-width
 * style. The popup keeps no state of its own and only reports dismissal and tag selection through
 * its callbacks.
 */
package com.privovio.publicfeature.feature.forum.view.post.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup

import com.privovio.publicfeature.feature.forum.model.article.StockTag
import com.privovio.publicfeature.feature.forum.view.post.popup.data.ForumPostStockTagSearchResult
import com.privovio.publicfeature.ui.foundation.theme.ColorFF242424
import com.privovio.publicfeature.ui.foundation.theme.ColorFF424242
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 發文頁面，股票標籤搜尋結果 dialog
 *
 * @param forumPostStockTagSearchResult 發文時，股票標籤搜尋結果
 * @param modifier Modifier
 * @param offset 偏移量，預設為 IntOffset.Zero
 * @param onDismiss 當搜尋結果 PopupDialog 退出時回傳
 * @param onClickSearchedStockTag 當點擊搜尋到的股票標籤回傳
 */
@Composable
fun ForumPostStockTagSearchResultPopup(
    forumPostStockTagSearchResult: ForumPostStockTagSearchResult,
    onDismiss: () -> Unit,
    onClickSearchedStockTag: (StockTag) -> Unit,
    modifier: Modifier = Modifier,
    offset: IntOffset = IntOffset.Zero
) {
    // The offset moves the popup away from its parent's position, and onDismiss runs when the
    // popup asks to close, such as on a touch outside it.
    Popup(
        offset = offset,
        onDismissRequest = onDismiss
    ) {
        // The caller's modifier is applied to the list, not to the popup window, so any size or
        // padding the caller passes affects the rows' container.
        LazyColumn(
            modifier = modifier.fillMaxWidth()
        ) {
            // None adds no items, so the popup stays open but shows an empty list until the caller
            // stops showing it.
            when (forumPostStockTagSearchResult) {
                is ForumPostStockTagSearchResult.NotFound -> {
                    item {
                        ForumPostStockTagSearchResultItem(
                            text = "查無 ${forumPostStockTagSearchResult.query} 的搜尋結果"
                        )
                    }
                }
                is ForumPostStockTagSearchResult.Founded -> {

                    // Tag ids are used as item keys, so they must be unique within stockTags,
                    // because LazyColumn rejects duplicate keys.
                    itemsIndexed(
                        items = forumPostStockTagSearchResult.stockTags,
                        key = { _, stockTag ->
                            stockTag.id
                        }
                    ) { index, stockTag ->
                        ForumPostStockTagSearchResultItem(
                            text = "${stockTag.name} ${stockTag.id}",
                            modifier = Modifier.clickable {
                                // Picking a tag does not close the popup here; the caller must
                                // change the result or remove the popup.
                                onClickSearchedStockTag(stockTag)
                            }
                        )
                        // Dividers go only between rows: with three tags, lastIndex is 2, so
                        // dividers follow rows 0 and 1 but not row 2.
                        if (index != forumPostStockTagSearchResult.stockTags.lastIndex) {
                            Divider(color = ColorFF424242)
                        }
                    }
                }
                is ForumPostStockTagSearchResult.None -> Unit
            }
        }
    }
}

/**
 * 股票標籤搜尋結果 item
 *
 * @param text 文字內容
 * @param modifier Modifier
 */
@Composable
internal fun ForumPostStockTagSearchResultItem(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first and the background comes before the padding. This makes
    // both the click area and the dark color cover the 15dp side and 14dp vertical insets.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = ColorFF242424)
            .padding(horizontal = 15.dp, vertical = 14.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 18.sp
        )
    }
}

@Preview
@Composable
private fun ForumPostStockTagSearchResultFoundedPopupPreview() {
    PublicFeatureTheme {
    }
}

@Preview
@Composable
private fun ForumPostStockTagSearchResultNotFoundPopupPreview() {
    PublicFeatureTheme {
    }
}
