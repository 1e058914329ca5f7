/*
 * Adapts a backend PollOption to PollOptionDTO, substituting defaults for null fields.
 */
package com.privovio.forum.core.repositories.articles.dto.poll

import com.privovio.backend2.forumocean.service.api.variable.response.poll.PollOption
import com.privovio.forum.core.repositories.articles.dto.poll.option.PollOptionDTO

internal data class Backend2PollOptionDTO(private val dto: PollOption) : PollOptionDTO {

    override fun id(): Int = dto.id ?: -1

    override fun text(): String = dto.text ?: ""

    /**
     * A null vote count reads as zero, unlike the id's -1.
     */
    override fun count(): Int = dto.voteCount ?: 0

}
