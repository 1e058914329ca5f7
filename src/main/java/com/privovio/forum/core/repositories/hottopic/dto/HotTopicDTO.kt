package com.privovio.forum.core.repositories.hottopic.dto

/**
 * 熱門主題
 */
interface HotTopicDTO {
    /**
     * 話題ID
     */
    fun id(): String


    /**
     * 話題名稱
     */
    fun name(): String

    /**
     * 最後一筆文章建立時間
     */
    fun lastArticleCreateTime(): Long

    /**
     * 影片url
     */
    fun videoUrl(): String?
}
