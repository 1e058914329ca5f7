package com.privovio.publicfeature.feature.forum.model.article

import com.privovio.publicfeature.domain.model.forum.article.data.ForumStockTag

/**
 * Maps each UI tag to the use-case type with the same id and name, keeping list order.
 */
fun List<StockTag>.mapToUseCaseStockTags(): List<ForumStockTag> {
    return this.map {
        ForumStockTag(
            id = it.id,
            name = it.name
        )
    }
}

/**
 * 轉換成 [StockTag]
 */
fun List<com.privovio.forum.core.articles.entities.StockTag>.mapToUiStockTags(): List<StockTag> {
    return this.map {
        StockTag(
            id = it.id(),
            name = it.name()
        )
    }
}
