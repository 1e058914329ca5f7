/*
 * Holds fixed poll values and returns them through PollDTO; unlike the Backend2 adapters, it
 * applies no null defaults, so callers supply them.
 */
package com.privovio.forum.core.repositories.articles.dto.poll

import com.privovio.forum.core.repositories.articles.dto.poll.my.MyPollOptionDTO
import com.privovio.forum.core.repositories.articles.dto.poll.option.PollOptionDTO

data class ConstPollDTO(
    val title: String,
    val options: List<PollOptionDTO>,
    val myOption: MyPollOptionDTO?,
    val closeTime: Long
) : PollDTO {

    override fun title(): String = title

    override fun options(): List<PollOptionDTO> = options

    /**
     * Null is passed through unchanged.
     */
    override fun myOption(): MyPollOptionDTO? = myOption

    override fun closeTime(): Long = closeTime

}
