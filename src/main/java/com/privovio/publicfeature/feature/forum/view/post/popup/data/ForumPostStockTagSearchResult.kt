package com.privovio.publicfeature.feature.forum.view.post.popup.data

import com.privovio.publicfeature.feature.forum.model.article.StockTag

/**
 * Sealed, so a when over these three results can be exhaustive without an else branch.
 */
sealed class ForumPostStockTagSearchResult {

    /**
     * 搜尋到結果
     */
    data class Founded(
        val stockTags: List<StockTag>
    ) : ForumPostStockTagSearchResult()

    /**
     * A single shared instance that carries no data, unlike NotFound, which keeps the query
     * string.
     */
    object None : ForumPostStockTagSearchResult()

    /**
     * 沒有搜尋到結果
     */
    data class NotFound(
        val query: String
    ) : ForumPostStockTagSearchResult()

}
