/*
 * Holds a title, option texts and close time privately and returns each unchanged. As a plain
 * class, its instances compare by reference.
 */
package com.privovio.forum.core.articles.entities.poll.post

/**
 * [PostPoll] 實體，順序為 主題 + 內容 + 結束時間
 */
class ConstPostPoll(
    private val title: String,
    private val options: List<String>,
    private val closeTime: Long
) : PostPoll {

    override fun closeTime(): Long {
        return closeTime
    }

    override fun options(): List<String> {
        return options
    }

    override fun title(): String {
        return title
    }
}
