/*
 * Read-only view of a replied-to chat message as the repository supplies it. isUnsent and isDelete
 * are separate flags.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.forum.core.articles.entities.OpenGraph

/**
 * 被回覆的聊天室訊息 as the repository gives it
 */
interface ChatReplyArticleDTO {
    fun id(): Long
    fun authorId(): Long
    fun weight(): Long
    fun content(): String
    fun media(): List<MediaDTO>
    fun openGraph(): OpenGraph
    fun isUnsent(): Boolean
    fun isDelete(): Boolean
}
