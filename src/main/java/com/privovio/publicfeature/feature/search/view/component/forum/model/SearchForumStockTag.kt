/*
 * Carries a stock tag's id and name as a Parcelable, so tags can pass through Android bundles; the
 * list mapper keeps input order and size.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.model

import android.os.Parcelable
import com.privovio.forum.core.articles.entities.StockTag
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchForumStockTag(
    val id: String,
    val name: String
) : Parcelable

fun List<StockTag>.mapToSearchForumStockTags(): List<SearchForumStockTag> {
    return this.map { SearchForumStockTag(
        id = it.id(),
        name = it.name()
    ) }
}
