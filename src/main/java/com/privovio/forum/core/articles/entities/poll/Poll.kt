/*
 * Read-only view of a poll: its title, options, an optional MyPollOption, and a close time.
 */
package com.privovio.forum.core.articles.entities.poll

import com.privovio.forum.core.articles.entities.poll.my.MyPollOption
import com.privovio.forum.core.articles.entities.poll.option.PollOption

interface Poll {

    fun title(): String

    fun options(): List<PollOption>

    fun myOption(): MyPollOption?

    fun closeTime(): Long
}
