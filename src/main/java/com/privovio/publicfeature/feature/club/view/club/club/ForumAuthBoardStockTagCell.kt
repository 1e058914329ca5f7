/*
 * Draws one stock tag of an article inside a row, showing its trend through ForumStockTagTrend
 * from the tag's id and market.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag.ForumStockTagTrend

class ForumAuthBoardStockTagCell(
    private val article: ForumNormalArticle
) {
    @Composable
    fun RowScope.Content(
        index: Int
    ) {
        // index must lie within article.stockTags, or this list lookup throws.
        val stockTag = article.stockTags[index]
        ForumStockTagTrend(
            id = stockTag.id,
            forumMarket = stockTag.market
        )
    }
}
