/*
 * Adapts a nullable backend MyPollOption to MyPollOptionDTO.
 */
package com.privovio.forum.core.repositories.articles.dto.poll

import com.privovio.backend2.forumocean.service.api.variable.response.poll.MyPollOption
import com.privovio.forum.core.repositories.articles.dto.poll.my.MyPollOptionDTO

internal data class Backend2MyPollOptionDTO(private val dto: MyPollOption?) : MyPollOptionDTO {

    /**
     * Returns -1 when the wrapped option or its optionId is null.
     */
    override fun optionId(): Int = dto?.optionId ?: -1

}
