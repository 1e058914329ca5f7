/*
 * Adapts a backend Poll to PollDTO, wrapping options and the chosen option in their adapters and
 * replacing nulls with defaults.
 */
package com.privovio.forum.core.repositories.articles.dto.poll

import com.privovio.backend2.forumocean.service.api.variable.response.poll.Poll
import com.privovio.forum.core.repositories.articles.dto.poll.my.MyPollOptionDTO
import com.privovio.forum.core.repositories.articles.dto.poll.option.PollOptionDTO

internal data class Backend2PollDTO(private val poll: Poll) : PollDTO {

    override fun title(): String = poll.title ?: ""

    /**
     * A null option list becomes an empty list, never null.
     */
    override fun options(): List<PollOptionDTO> =
        poll.options?.map { Backend2PollOptionDTO(it) } ?: emptyList()

    override fun myOption(): MyPollOptionDTO? =
        poll.myPollOption?.let { Backend2MyPollOptionDTO(it) }

    /**
     * A null close time becomes -1.
     */
    override fun closeTime(): Long = poll.closeTime ?: -1L

}
