/*
 * Presents a cached article after this user's poll vote is withdrawn. WrappedArticleDTO supplies
 * every accessor over the given article except poll(). poll() rebuilds the poll from the cached
 * title and close time together with the supplied options.
 */
package com.privovio.forum.core.repositories.articles

import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.WrappedArticleDTO
import com.privovio.forum.core.repositories.articles.dto.poll.ConstPollDTO
import com.privovio.forum.core.repositories.articles.dto.poll.PollDTO
import com.privovio.forum.core.repositories.articles.dto.poll.option.PollOptionDTO

class DeletePollOptionArticleDTO(
    private val article: ArticleDTO,
    private val newOptions: List<PollOptionDTO>,
    private val cachePoll: PollDTO
) : WrappedArticleDTO(article) {
    /**
     * No option is marked as this user's choice, and a new ConstPollDTO is built on every call.
     */
    override fun poll(): PollDTO {
        return ConstPollDTO(
            title = cachePoll.title(),
            options = newOptions,
            myOption = null,
            closeTime = cachePoll.closeTime()
        )
    }
}
