/*
 * Immutable data-class implementation of Poll whose accessors return the constructor values
 * unchanged.
 */
package com.privovio.forum.core.articles.entities.poll

import com.privovio.forum.core.articles.entities.poll.my.MyPollOption
import com.privovio.forum.core.articles.entities.poll.option.PollOption

data class ConstPoll(
    val title: String,
    val options: List<PollOption>,
    val myOption: MyPollOption?,
    val closeTime: Long
) : Poll {

    override fun title(): String {
        return title
    }

    override fun options(): List<PollOption> {
        return options
    }

    /**
     * Returns null when the poll was built without a chosen option.
     */
    override fun myOption(): MyPollOption? {
        return myOption
    }

    override fun closeTime(): Long {
        return closeTime
    }
}
