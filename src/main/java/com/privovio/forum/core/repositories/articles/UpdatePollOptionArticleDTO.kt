/*
 * Presents a cached article after this user votes. WrappedArticleDTO supplies every accessor over
 * the given article except poll(). poll() keeps the cached poll's title and close time, takes the
 * new options and marks optionId as this user's choice.
 */
package com.privovio.forum.core.repositories.articles

import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.WrappedArticleDTO
import com.privovio.forum.core.repositories.articles.dto.poll.ConstPollDTO
import com.privovio.forum.core.repositories.articles.dto.poll.PollDTO
import com.privovio.forum.core.repositories.articles.dto.poll.my.ConstMyPollOptionDTO
import com.privovio.forum.core.repositories.articles.dto.poll.option.PollOptionDTO

class UpdatePollOptionArticleDTO(
    article: ArticleDTO,
    private val cachePoll: PollDTO,
    private val newOptions: List<PollOptionDTO>,
    private val optionId: Int
) : WrappedArticleDTO(article) {
    /**
     * A new ConstPollDTO is built on every call, so callers see optionId as the chosen option
     * rather than whatever the cached poll held.
     */
    override fun poll(): PollDTO {
        return ConstPollDTO(
            title = cachePoll.title(),
            options = newOptions,
            myOption = ConstMyPollOptionDTO(optionId = optionId),
            closeTime = cachePoll.closeTime()
        )
    }
}
