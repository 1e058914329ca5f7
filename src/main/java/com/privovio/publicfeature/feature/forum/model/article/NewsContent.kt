/*
 * Holds a news article's id, title and url, copied field by field from the core news entity.
 */
package com.privovio.publicfeature.feature.forum.model.article

import com.privovio.forum.core.articles.entities.NewsContent as CoreNewsContent

data class NewsContent(
    val id: Long,
    val title: String,
    val url: String
)

fun CoreNewsContent.toUiNewsContent(): NewsContent {
    return NewsContent(
        id = id(),
        title = title(),
        url = url()
    )
}
