package com.privovio.publicfeature.feature.forumv2.model.article

import com.privovio.forum.core.articles.entities.StockTag
import com.privovio.publicfeature.domain.model.forum.article.data.ForumStockTag

/**
 * Keeps order and duplicates; an empty list maps to an empty list.
 */
fun List<StockTag>.mapToUiStockTagsV2(): List<StockTagV2> = this.map {
    StockTagV2(
        id = it.id(),
        name = it.name(),
    )
}

/**
 * Maps back to the use-case model field for field.
 */
fun List<StockTagV2>.mapToUseCaseStockTagsV2(): List<ForumStockTag> =
    this.map {
        ForumStockTag(
            commKey = it.id,
            commName = it.name
        )
    }
