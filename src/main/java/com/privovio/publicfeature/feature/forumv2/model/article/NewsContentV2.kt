/*
 * Maps a core NewsContent entity to a plain UI model that carries only its id, title and link URL.
 */
package com.privovio.publicfeature.feature.forumv2.model.article

import com.privovio.forum.core.articles.entities.NewsContent

data class NewsContentV2(
    val id: Long,
    val title: String,
    val url: String
)

fun NewsContent.toUiNewsContentV2(): NewsContentV2 {
    return NewsContentV2(id = id(), title = title(), url = url())
}
