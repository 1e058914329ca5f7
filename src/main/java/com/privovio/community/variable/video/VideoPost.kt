/*
 * Describes video posts from two sources, with shared fields declared on a sealed parent. Because
 * the parent is sealed, a `when` over both kinds can be exhaustive without an else branch.
 */
package com.privovio.community.variable.video

import java.util.Calendar

sealed class VideoPost {
    abstract val id: String
    abstract val title: String
    abstract val time: Calendar
    abstract val thumbnailUrl: String
    abstract val authorName: String
    abstract val viewCount: Int
    abstract val isVip: Boolean
    abstract val hasAuth: Boolean
    abstract val price: Double

    data class CMoneyPost(
        override val id: String,
        override val title: String,
        override val time: Calendar,
        override val thumbnailUrl: String,
        override val authorName: String,
        override val viewCount: Int,
        override val isVip: Boolean,
        override val hasAuth: Boolean,
        override val price: Double
    ) : VideoPost() {
        /**
         * Exact comparison with 0.0, so any nonzero price, however small, marks the post as paid.
         */
        val isFree = price == 0.0
    }

    /**
     * The defaults make a YouTube post non-VIP, authorized and free. authorName comes before
     * thumbnailUrl here, the reverse of CMoneyPost, so positional arguments do not line up across
     * the two.
     */
    data class YoutubePost(
        override val id: String,
        override val title: String,
        override val time: Calendar,
        override val authorName: String,
        override val thumbnailUrl: String,
        override val viewCount: Int,
        override val isVip: Boolean = false,
        override val hasAuth: Boolean = true,
        override val price: Double = 0.0
    ) : VideoPost()

}
