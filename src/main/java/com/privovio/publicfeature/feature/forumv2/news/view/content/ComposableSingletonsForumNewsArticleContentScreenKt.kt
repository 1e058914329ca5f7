/*
 * Holds the composable lambdas for three previews of ForumNewsArticleContentBody as fields of one
 * object, so each lambda instance is created once and reused. Each body lambda builds a
 * ForumNewsArticleContentUiState, remembers no-op callbacks and passes its matching placeholder
 * lambda as the web content slot. The three previews differ only in state and related stocks: the
 * default state with preview tags, a state with a set content height and auto-expand flag, and the
 * default state with no tags.
 */
package com.privovio.publicfeature.feature.forumv2.news.view.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.data.ForumNewsArticleContentUiRequest
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.data.ForumNewsArticleContentUiState

// Shared composable lambdas for the ForumNewsArticleContentScreen previews.

public object ComposableSingletonsForumNewsArticleContentScreenKt {
  /**
   * The first preview uses this as its webContentPlaceholder. The body lambda reads the field when
   * it runs, not when the object is built.
   */
  public val webContentPlaceholderPreview1: @Composable () -> Unit = @Composable {
    PreviewWebContentPlaceholder()
  }

  public val articleContentBodyPreview1: @Composable () -> Unit = @Composable {
    val relatedStocks = previewStockTags()
    val state: ForumNewsArticleContentUiState = ForumNewsArticleContentUiState()
    // remember keeps one lambda instance across recompositions, so the body gets the same callback
    // each time, and clicks do nothing in the preview.
    val onRelatedStockClick: () -> Unit = remember {
        {}
    }
    // Like the click callback, this request handler is remembered, and it ignores every request,
    // so the preview sends nothing.
    val onApiRequest: (ForumNewsArticleContentUiRequest) -> Unit = remember {
        { _ ->
        }
    }
    ForumNewsArticleContentBody(
      title = "台積電跌25元　台股收跌378點力守26,900點",
      relatedStocks = relatedStocks,
      state = state,
      onRelatedStockClick = onRelatedStockClick,
      onApiRequest = onApiRequest,
      webContentPlaceholder = webContentPlaceholderPreview1,
    )
  }

  public val webContentPlaceholderPreview2: @Composable () -> Unit = @Composable {
    PreviewWebContentPlaceholder()
  }

  public val articleContentBodyPreview2: @Composable () -> Unit = @Composable {
    val relatedStocks = previewStockTags()
    // Unlike the default state used by the other two previews, this one sets contentHeightDp to
    // 130 and hasAutoExpanded to true, so the preview shows the body rendered with those values.
    val state: ForumNewsArticleContentUiState = ForumNewsArticleContentUiState(contentHeightDp =
        130, hasAutoExpanded = true)
    val onRelatedStockClick: () -> Unit = remember {
        {}
    }
    val onApiRequest: (ForumNewsArticleContentUiRequest) -> Unit = remember {
        { _ ->
        }
    }
    ForumNewsArticleContentBody(
      title = "台積電跌25元　台股收跌378點力守26,900點",
      relatedStocks = relatedStocks,
      state = state,
      onRelatedStockClick = onRelatedStockClick,
      onApiRequest = onApiRequest,
      webContentPlaceholder = webContentPlaceholderPreview2,
    )
  }

  public val webContentPlaceholderPreview3: @Composable () -> Unit = @Composable {
    PreviewWebContentPlaceholder()
  }

  public val articleContentBodyPreview3: @Composable () -> Unit = @Composable {
    val state: ForumNewsArticleContentUiState = ForumNewsArticleContentUiState()
    val onRelatedStockClick: () -> Unit = remember {
        {}
    }
    val onApiRequest: (ForumNewsArticleContentUiRequest) -> Unit = remember {
        { _ ->
        }
    }
    // Passes emptyList() instead of previewStockTags(), so this preview covers the case with no
    // related stocks.
    ForumNewsArticleContentBody(
      title = "台積電跌25元　台股收跌378點力守26,900點",
      relatedStocks = emptyList(),
      state = state,
      onRelatedStockClick = onRelatedStockClick,
      onApiRequest = onApiRequest,
      webContentPlaceholder = webContentPlaceholderPreview3,
    )
  }
}
