package com.privovio.publicfeature.feature.search.view.component.forum.model

import com.privovio.forum.core.articles.entities.StockTag

/**
 * Keeps input order and duplicates; an empty list gives an empty list.
 */
fun List<StockTag>.mapToSearchForumStockTags(): List<SearchForumStockTag> {
    return this.map { SearchForumStockTag(
        id = it.id(),
        name = it.name()
    ) }
}
