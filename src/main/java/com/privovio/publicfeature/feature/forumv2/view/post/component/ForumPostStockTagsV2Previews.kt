package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2

/**
 * An empty tag list with canAddTag true previews the state with no tags.
 */
@Preview
@Composable
private fun ForumPostStockTagsV2EmptyPreview() {
    val tags = emptyList<StockTagV2>()
    ForumPostStockTagsV2(
        stockTags = tags,
        canAddTag = true,
        onClickStockTag = {},
        onClickAddStockTag = {}
    )
}

@Preview
@Composable
private fun ForumPostStockTagsV2SingleTagPreview() {
    // A single tag, to show one entry next to the add button callback.
    val tags = listOf(
        StockTagV2(stockId = "TWA00", name = "加權指數")
    )
    ForumPostStockTagsV2(
        stockTags = tags,
        canAddTag = true,
        onClickStockTag = {},
        onClickAddStockTag = {}
    )
}

/**
 * Five tags with canAddTag false; this is the only preview here that turns adding off.
 */
@Preview
@Composable
private fun ForumPostStockTagsV2MultipleTagsPreview() {
    val tags = listOf(
        StockTagV2(stockId = "TWA00", name = "加權指數"),
        StockTagV2(stockId = "2330", name = "台積電"),
        StockTagV2(stockId = "2884", name = "玉山金"),
        StockTagV2(stockId = "2646", name = "星宇航空"),
        StockTagV2(stockId = "2603", name = "長榮")
    )
    ForumPostStockTagsV2(
        stockTags = tags,
        canAddTag = false,
        onClickStockTag = {},
        onClickAddStockTag = {}
    )
}
