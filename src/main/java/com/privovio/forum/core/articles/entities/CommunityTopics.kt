/*
 * A community topic with a string id and a display name.
 */
package com.privovio.forum.core.articles.entities

/**
 * 社團相關資料
 */
interface CommunityTopics {
    fun id(): String
    fun name(): String
}
