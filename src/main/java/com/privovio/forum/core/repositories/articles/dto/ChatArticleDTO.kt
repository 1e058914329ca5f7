/*
 * Article that can carry a quoted reply and an unsent flag.
 */
package com.privovio.forum.core.repositories.articles.dto

interface ChatArticleDTO : ArticleDTO {
    fun replyDTO(): ChatReplyArticleDTO?
    fun unsend(): Boolean
}
