package com.privovio.forum.core.articles.entities

/**
 * 連結預覽 (Open Graph); an empty url means no preview.
 */
interface OpenGraph {
    fun title(): String
    fun url(): String
    fun siteName(): String
    fun image(): String
    fun description(): String
}
