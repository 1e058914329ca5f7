/*
 * Holds a composable preview of the stock-tag editor, seeded with five fixed tags and the
 * CannotAddTag state.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forum.model.article.StockTag
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostStockTagState

/**
 * The tag ids and names are fixed sample values passed as initialStockId, so no search or network
 * lookup is needed to fill the list.
 */
private val forumPostStockTagsPreview1249792019 = @Composable {
    // Every callback is an empty lambda, so deleting a tag, typing a query, picking a candidate,
    // focusing the search field or tapping the list has no effect.
    ForumPostStockTags(
        onStockTagDeleteClick = {},
        onStockAutocompleteQueryChanged = {},
        onSelectStockTagFromCandidateList = {},
        onStockSearchTextFieldFocused = {},
        onStockTagListClick = {},
        initialStockId = listOf(
            StockTag(
                id = "TWA00",
                name = "加權指數"
            ),
            StockTag(
                id = "2330",
                name = "台積電"
            ),
            StockTag(
                id = "2884",
                name = "玉山金"
            ),
            StockTag(
                id = "2646",
                name = "星宇航空"
            ),
            StockTag(
                id = "2603",
                name = "長榮"
            )
        ),
        persistentState = ForumPostStockTagState.CannotAddTag
    )
}
