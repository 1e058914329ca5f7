package com.privovio.forum.core.articles.entities.poll.post

/**
 * 順序為 主題 + 項目列表 + 結束時間
 */
interface PostPoll {

    fun title(): String

    /**
     * Options are bare strings, unlike PollOption, which carries an id and a count.
     */
    fun options(): List<String>

    fun closeTime(): Long
}
