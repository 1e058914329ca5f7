/*
 * Five preview lambdas render ForumPostStockTags with all seven callbacks as no-ops, and vary only
 * the tag list and the ForumPostStockTagState. Together they cover an empty list and a single tag
 * in CanAddTag, five tags in CannotAddTag, and SearchingTag with empty input and with one
 * character of input.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forum.model.article.StockTag
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostStockTagState

private val stockTagsCanAddPreview = @Composable {
    // The explicit StockTag type argument is needed because an empty listOf() has no elements to
    // infer the type from.
    val list = listOf<StockTag>()
    ForumPostStockTags(
        tags = list,
        tagState = ForumPostStockTagState.CanAddTag,
        addTagOnClick = {},
        showTagNameOnClick = {},
        onValueChanged = {},
        searchStockTagOnClick = {},
        removeStockTagOnClick = {}
    )
}

private val stockTagsSingleTagPreview = @Composable {
    val list = listOf(
        StockTag("TWA00", "加權指數")
    )
    ForumPostStockTags(
        tags = list,
        tagState = ForumPostStockTagState.CanAddTag,
        addTagOnClick = {},
        showTagNameOnClick = {},
        onValueChanged = {},
        searchStockTagOnClick = {},
        removeStockTagOnClick = {}
    )
}

private val stockTagsCannotAddPreview = @Composable {
    // Five tags are paired with CannotAddTag, so the full list and that state are shown together.
    val list = listOf(
        StockTag("TWA00", "加權指數"),
        StockTag("2330", "台積電"),
        StockTag("2884", "玉山金"),
        StockTag("2646", "星宇航空"),
        StockTag("2603", "長榮"),
    )
    ForumPostStockTags(
        tags = list,
        tagState = ForumPostStockTagState.CannotAddTag,
        addTagOnClick = {},
        showTagNameOnClick = {},
        onValueChanged = {},
        searchStockTagOnClick = {},
        removeStockTagOnClick = {}
    )
}

private val stockTagsSearchingPreview = @Composable {
    val list = listOf(
        StockTag("TWA00", "加權指數"),
    )
    ForumPostStockTags(
        tags = list,
        tagState = ForumPostStockTagState.SearchingTag(input = ""),
        addTagOnClick = {},
        showTagNameOnClick = {},
        onValueChanged = {},
        searchStockTagOnClick = {},
        removeStockTagOnClick = {}
    )
}

private val stockTagsSearchingNumberPreview = @Composable {
    val list = listOf(
        StockTag("TWA00", "加權指數"),
    )
    ForumPostStockTags(
        tags = list,
        tagState = ForumPostStockTagState.SearchingTag(input = "1"),
        addTagOnClick = {},
        showTagNameOnClick = {},
        onValueChanged = {},
        searchStockTagOnClick = {},
        removeStockTagOnClick = {}
    )
}
