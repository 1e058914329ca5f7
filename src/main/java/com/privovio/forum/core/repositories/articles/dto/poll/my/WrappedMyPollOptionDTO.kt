/*
 * Forwards optionId() to the wrapped MyPollOptionDTO; the class is open, letting subclasses
 * override it.
 */
package com.privovio.forum.core.repositories.articles.dto.poll.my

/**
 * @see MyPollOptionDTO
 */
open class WrappedMyPollOptionDTO(private val myPollOptionDTO: MyPollOptionDTO) : MyPollOptionDTO {
    override fun optionId(): Int {
        return myPollOptionDTO.optionId()
    }
}
