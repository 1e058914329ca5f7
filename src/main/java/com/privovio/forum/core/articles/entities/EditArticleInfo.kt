package com.privovio.forum.core.articles.entities

/**
 * 文章編輯資訊: the new title, text and media of an edited article
 */
interface EditArticleInfo {
    fun title(): String
    fun content(): String
    fun media(): List<Media>
}
