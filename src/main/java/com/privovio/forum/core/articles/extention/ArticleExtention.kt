/*
 * Extension helpers that filter Media lists by MediaType into url lists, pull YouTube ids out of
 * urls, and flag edited or reported articles. They also order media by where their urls sit in a
 * text.
 */
package com.privovio.forum.core.articles.extention

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.articles.entities.MediaType

internal const val YOUTUBE_URL_SHORT_PREFIX = "https://youtu.be/"
internal const val YOUTUBE_URL_LONG_PREFIX = "https://www.youtube.com/watch?v="
internal const val YOUTUBE_URL_MOBILE_PREFIX = "https://m.youtube.com/watch?v="

fun List<Media>.getYoutubeIds(): List<String> {
    return this.filter {
        it.contentType() == MediaType.YOUTUBE
    }.map {
        val url = it.url()
        url.replace(YOUTUBE_URL_SHORT_PREFIX, "")
            .replace(YOUTUBE_URL_LONG_PREFIX, "")
            .replace(YOUTUBE_URL_MOBILE_PREFIX, "")
    }
}

fun List<Media>.getVideoUrls(): List<String> {
    return this.filter {
        it.contentType() == MediaType.VIDEO
    }.map {
        it.url()
    }
}

fun List<Media>.imageUrls(): List<String> {
    return this.filter {
        it.contentType() == MediaType.IMAGE
    }.map {
        it.url()
    }
}

internal fun Article.isUpdated(): Boolean {
    // The comparison is strictly greater, so equal created and updated times count as not updated.
    return this.updatedTime() > this.createdTime()
}

fun getYouTubePreviewImageUrl(youtubeId: String): String {
    return "https://img.youtube.com/vi/$youtubeId/sddefault.jpg"
}

fun List<Article>.excludeReportedArticles(): List<Article> {
    return filter {
        !it.isReported()
    }
}

/**
 * Orders media as their urls first appear in the content; media whose url is not in the content
 * keep their order after those.
 */
fun List<Media>.sortByContent(content: String): List<Media> {
    // Ties keep their list order because sortedBy is stable. Only the first occurrence of each url
    // in the content counts, since indexOf returns that position.
    return sortedBy { media ->
        content.indexOf(media.url()).let { if (it < 0) Int.MAX_VALUE else it }
    }
}
