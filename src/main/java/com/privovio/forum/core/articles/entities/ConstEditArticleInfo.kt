/*
 * Holds the given title, text and media; an instance passed to ForumOceanArticleRepository.update
 * becomes its edit body.
 */
package com.privovio.forum.core.articles.entities

/**
 * [EditArticleInfo] with fixed values
 */
class ConstEditArticleInfo(
    private val title: String,
    private val content: String,
    private val mediaList: List<Media>
) : EditArticleInfo {
    override fun title(): String = title
    override fun content(): String = content
    override fun media(): List<Media> = mediaList
}
