/*
 * Describes one media item: its identity, author, texts, sale terms, preview, play and download
 * URLs, open and live-end times, chat room and purchase state.
 */
package com.privovio.publicfeature.domain.usecase.media.info.data

import com.privovio.publicfeature.domain.usecase.media.data.MediaSourceType
import java.util.Calendar

data class MediaInfo(
    val mediaId: Long,
    val displayName: String,
    val authorInfo: AuthorInfo,
    val shortDescription: String,
    val mediaOverview: String,
    val saleInfo: SaleInfo,
    val previewImageUrl: String,
    val openTime: Calendar?,
    val liveEndTime: Calendar?,
    val downloadFileUrl: String,
    val mediaSourceType: MediaSourceType,
    val mediaPlayUrl: String,
    val chatRoomId: Long?,
    val sellCount: Int,

    /**
     * true -> 已經購買過，可以直接觀看
     * false -> 沒有購買過
     */
    val isAuthorized: Boolean
) {

    data class AuthorInfo(
        val authorMemberId: Long,
        val authorName: String?
    )

    /**
     * Both prices may be null, while the checkout URL is always required.
     */
    data class SaleInfo(
        val price: Double?,
        val originalPrice: Double?,
        val checkoutUrlWithCart: String,
    )
}
