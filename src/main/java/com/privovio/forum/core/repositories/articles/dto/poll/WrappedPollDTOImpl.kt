/*
 * Forwards every PollDTO call to the wrapped instance; being open, a subclass can override single
 * methods to change one value while the rest still delegate.
 */
package com.privovio.forum.core.repositories.articles.dto.poll

import com.privovio.forum.core.repositories.articles.dto.poll.my.MyPollOptionDTO
import com.privovio.forum.core.repositories.articles.dto.poll.option.PollOptionDTO

open class WrappedPollDTOImpl(private val pollDTO: PollDTO) : PollDTO {

    override fun title(): String = pollDTO.title()

    override fun options(): List<PollOptionDTO> = pollDTO.options()

    override fun myOption(): MyPollOptionDTO? = pollDTO.myOption()

    override fun closeTime(): Long = pollDTO.closeTime()

}
