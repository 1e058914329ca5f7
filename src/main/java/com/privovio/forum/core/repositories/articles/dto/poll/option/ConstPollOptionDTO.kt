/*
 * Immutable PollOptionDTO whose id(), text() and count() return constructor values; as a data
 * class, equality compares all three.
 */
package com.privovio.forum.core.repositories.articles.dto.poll.option

data class ConstPollOptionDTO(
    val id: Int,
    val text: String,
    val count: Int
) : PollOptionDTO {
    override fun id(): Int {
        return id
    }

    override fun text(): String {
        return text
    }

    override fun count(): Int {
        return count
    }
}
