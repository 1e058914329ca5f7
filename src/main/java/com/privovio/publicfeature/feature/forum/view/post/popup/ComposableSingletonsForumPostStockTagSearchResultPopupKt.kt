/*
 * Holds two preview lambdas that render the stock tag search result popup in its found and
 * not-found states, each with no-op click handlers. They are plain composable values, so a preview
 * can call them without building any search data itself.
 */
package com.privovio.publicfeature.feature.forum.view.post.popup

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.feature.forum.model.article.StockTag
import com.privovio.publicfeature.feature.forum.view.post.popup.data.ForumPostStockTagSearchResult

/**
 * Sample contents of [ForumPostStockTagSearchResultPopup] for the found and not found states.
 */
internal object ComposableSingletonsForumPostStockTagSearchResultPopupKt {
  val foundedPreviewContent: @Composable () -> Unit = @Composable {
    ForumPostStockTagSearchResultPopup(
      forumPostStockTagSearchResult = ForumPostStockTagSearchResult.Founded(
        stockTags = listOf(
          StockTag(
            id = "2303",
            name = "聯電"
          ),
          StockTag(
            id = "2330",
            name = "台積電"
          ),
        )
      ),
      onClickSearchedStockTag = {},
      onDismiss = {},
    )
  }
  val notFoundPreviewContent: @Composable () -> Unit = @Composable {
    // NotFound carries a single string, here "111", instead of a list of tags.
    ForumPostStockTagSearchResultPopup(
      forumPostStockTagSearchResult = ForumPostStockTagSearchResult.NotFound("111"),
      onClickSearchedStockTag = {},
      onDismiss = {},
    )
  }
}
