package com.privovio.forum.core.articles.entities.poll.option

/**
 * [PollOption]實體，順序為 [id] + [text] + [count]
 *
 * @property id Int: 選項編號
 * @property text String: 選項內容
 * @property count Int: 該選項票數
 */
data class ConstPollOption(
    val id: Int,
    val text: String,
    val count: Int
) : PollOption {

    override fun id(): Int {
        return id
    }

    override fun text(): String {
        return text
    }

    /**
     * Not checked here, so zero or negative counts pass through unchanged.
     */
    override fun count(): Int {
        return count
    }
}
