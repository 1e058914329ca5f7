/*
 * Forwards id(), text() and count() to the wrapped PollOptionDTO on every call without caching;
 * open, so subclasses can override single accessors.
 */
package com.privovio.forum.core.repositories.articles.dto.poll.option

/**
 * @see PollOptionDTO
 */
open class WrappedPollOptionDTO(private val pollOptionDTO: PollOptionDTO) : PollOptionDTO {
    override fun id(): Int {
        return pollOptionDTO.id()
    }

    override fun text(): String {
        return pollOptionDTO.text()
    }

    override fun count(): Int {
        return pollOptionDTO.count()
    }
}
