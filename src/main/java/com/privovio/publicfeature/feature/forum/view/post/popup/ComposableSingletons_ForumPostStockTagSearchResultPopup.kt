package com.privovio.publicfeature.feature.forum.view.post.popup

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.feature.forum.model.article.StockTag
import com.privovio.publicfeature.feature.forum.view.post.popup.data.ForumPostStockTagSearchResult

/**
 * Preview contents for the stock tag search result popup.
 */
object `ComposableSingletons$ForumPostStockTagSearchResultPopupKt` {

	/**
	 * Popup showing found stock tags.
	 */
	internal val `lambda$1180059965`: @Composable () -> Unit = {
		val result: ForumPostStockTagSearchResult = ForumPostStockTagSearchResult.Founded(listOf(StockTag("2303", "聯電"), StockTag("2330", "台積電")))
		val onDismiss: (() -> Unit) = {
		}
		val onItemClick: ((StockTag) -> Unit) = {
			// Do nothing
		}
		ForumPostStockTagSearchResultPopup(
			forumPostStockTagSearchResult = result,
			onDismiss = onDismiss,
			onClickSearchedStockTag = onItemClick
		)
	}

	/**
	 * Popup showing that no stock tag was found.
	 */
	internal val `lambda$1358457281`: @Composable () -> Unit = {
		val result: ForumPostStockTagSearchResult = ForumPostStockTagSearchResult.NotFound(
			"111"
		)
		val onDismiss: (() -> Unit) = {
		}
		val onItemClick: ((StockTag) -> Unit) = {
			// Do nothing
		}
		ForumPostStockTagSearchResultPopup(
			forumPostStockTagSearchResult = result,
			onDismiss = onDismiss,
			onClickSearchedStockTag = onItemClick
		)
	}
}
