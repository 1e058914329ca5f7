/*
 * Parcelable stock tag for the UI, with converters to the use-case ForumStockTag and from core
 * stock tags; both keep the list order.
 */
package com.privovio.publicfeature.feature.forum.model.article

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.privovio.publicfeature.domain.model.forum.article.data.ForumStockTag

@Parcelize
data class StockTag(
    val id: String,
    val name: String
) : Parcelable

/**
 * id becomes commKey and name becomes commName.
 */
fun List<StockTag>.mapToUseCaseStockTags(): List<ForumStockTag> {
    return this.map {
        ForumStockTag(
            commKey = it.id,
            commName = it.name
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
