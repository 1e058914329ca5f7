/*
 * Describes which forum feed to show, as a sealed set of cases, so that a `when` over it can cover
 * every case. Each case carries the ids it filters by, such as a member, board, market channel or
 * commodity ids. Some cases also carry a ForumChannelType for sorting, and Topic adds a topic
 * type.
 */
package com.privovio.publicfeature.domain.model.forum.channel

/**
 * Recommend is a single object because it holds no data. News nests its own Channel and Commodity,
 * so those must be named as News.Channel and News.Commodity to tell them apart from the outer
 * cases.
 */
sealed class ForumChannel {

    /**
     * 推薦看板
     */
    object Recommend : ForumChannel()

    /**
     * 追蹤看板
     */
    data class Following(
        val memberId: Long,
    ) : ForumChannel()

    /**
     * 我的收藏看板
     */
    data class Bookmark(val memberId: Long): ForumChannel()

    /**
     * 指定看板
     */
    data class Board(
        val boardId: Long,
    ) : ForumChannel()

    /**
     * 關注市集看板
     *
     * @param memberIds 代表要觀察的市集看版id
     * @param forumChannelType 排序依據
     */
    data class Channel(
        val memberIds: List<Long>,
        val forumChannelType: ForumChannelType,
    ) : ForumChannel()

    /**
     * 個股看板
     */
    data class Commodity(
        val commodityIds: List<String>,
        val forumChannelType: ForumChannelType
    ) : ForumChannel()

    /**
     * 個股的時間軸看板
     */
    data class Topic(
        val commodityId: String,
        val forumChannelType: ForumChannelType,
        val topicType: ForumChannelTopicType,
    ) : ForumChannel()


    /**
     * 官方新聞
     */
    sealed class News : ForumChannel() {
        /**
         * 關注市集新聞
         */
        data class Channel(
            val channelIds: List<Long>,
        ) : News()

        /**
         * 個股新聞
         */
        data class Commodity(
            val commodityIds: List<String>,
        ) : News()
    }
}
