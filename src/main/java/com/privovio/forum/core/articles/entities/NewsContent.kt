package com.privovio.forum.core.articles.entities

/**
 * 新聞內容 of a news article: its source id, title and link
 */
interface NewsContent {
    fun title(): String
    fun url(): String
    fun id(): Long
}
