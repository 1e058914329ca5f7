/*
 * Read-only hot topic contract, with a nullable video link.
 */
package com.privovio.forum.core.hottopic.entities

interface HotTopic {
    fun id(): String
    fun lastArticleCreateTime(): Long
    fun name(): String

    /**
     * 影片連結
     */
    fun videoUrl(): String?
}
