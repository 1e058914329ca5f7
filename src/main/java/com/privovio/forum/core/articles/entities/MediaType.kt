package com.privovio.forum.core.articles.entities

/**
 * A enum that present what kind of media that represent in the article.
 */
enum class MediaType {
    IMAGE,
    VIDEO,
    AUDIO,

    /**
     * These media will wrapped to [VideoMedia][com.privovio.forum.core.articles.entities.media.YoutubeMedia].
     */
    YOUTUBE,

    /**
     * These media content-type was contain [OpenGraph][com.privovio.forum.core.articles.entities.OpenGraph], will display like a [LinkMedia][com.privovio.forum.core.articles.entities.media.LinkMedia].
     */
    LINK,
    /**
     * DTONewsContent looks up LINK above to get a news url, so renaming or removing that constant
     * changes that lookup.
     */
    DOCUMENT
}
