/*
 * Immutable MyPollOptionDTO holding the option id, returned unchanged by optionId().
 */
package com.privovio.forum.core.repositories.articles.dto.poll.my

data class ConstMyPollOptionDTO(val optionId: Int) : MyPollOptionDTO {
    override fun optionId(): Int {
        return optionId
    }
}
