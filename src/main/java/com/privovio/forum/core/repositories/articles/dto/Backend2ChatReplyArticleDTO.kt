/*
 * Wraps a replied-to chat message so that every accessor returns a non-null value. A missing field
 * becomes -1, empty text, an empty media list or a blank Open Graph card.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.chat.ArticleReply
import com.privovio.forum.core.articles.entities.OpenGraph

class Backend2ChatReplyArticleDTO(
    private val dto: ArticleReply
) : ChatReplyArticleDTO {

    /**
     * The id arrives as text. A null or non-numeric id, for example "abc", yields -1, the same
     * value used for a missing author or weight.
     */
    override fun id(): Long {
        return dto.id?.toLongOrNull() ?: -1
    }

    override fun authorId(): Long {
        return dto.creatorId ?: -1
    }

    override fun weight(): Long {
        return dto.weight ?: -1
    }

    override fun content(): String {
        return dto.content?.text
            ?: ""
    }

    override fun media(): List<MediaDTO> {
        return dto.content?.multiMedia?.map { multiMedia ->
            Backend2MediaDTO(multiMedia)
        } ?: emptyList()
    }

    override fun openGraph(): OpenGraph {
        // Builds an all-empty card instead of returning null. Callers therefore always get an
        // OpenGraph and must check its fields for emptiness.
        val backend2OpenGraph = dto.content?.openGraph ?: com.privovio.backend2.forumocean.service.api.variable.response.og.OpenGraph(
            title = "",
            url = "",
            description = "",
            siteName = "",
            image = ""
        )
        return Backend2OpenGraph(backend2OpenGraph)
    }

    /**
     * 是否為已收回的聊天室訊息
     */
    override fun isUnsent(): Boolean {
        return dto.isUnsent ?: false
    }

    /**
     * 是否為已刪除的聊天室訊息
     */
    override fun isDelete(): Boolean {
        return dto.isDelete ?: false
    }

}
