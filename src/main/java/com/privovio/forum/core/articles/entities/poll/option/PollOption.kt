/*
 * Interface exposing an option's integer id, its text and an integer count.
 */
package com.privovio.forum.core.articles.entities.poll.option

interface PollOption {

    fun id(): Int

    fun text(): String

    fun count(): Int
}
