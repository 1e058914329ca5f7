/*
 * Models one media item for the repository layer and maps a GetMediaInfoResponseBody into it. The
 * conversion reads data.mediaInfo and returns null when that object, its mediaId or its
 * authorMemberId is missing. Other null strings become empty strings, while the times, chat room
 * id and sale numbers pass through as nullable values. Sale fields are grouped in the nested
 * SaleInfo.
 */
package com.privovio.publicfeature.datacenter.repository.media.data.mediainfo

import com.privovio.backend2.productdataprovider.service.api.getmediainfo.GetMediaInfoResponseBody
import com.privovio.publicfeature.datacenter.repository.media.data.RepoMediaSourceType

/**
 * 影音資料
 *
 * @property mediaId 影音編號
 * @property displayName 影音標題
 * @property authorMemberId 作者的memberId
 * @property shortDescription 影音短描述
 * @property mediaOverview 影音概述
 * @property saleInfo 影音售價
 * @property previewImageUrl 精選照片
 * @property openTimeInMillis 影音直播開啟時間 millis
 * @property liveEndTimeInMillis 影音直播結束時間 millis
 * @property downloadFileUrl 下載影音連結
 * @property mediaSourceType 影音來源型態
 * @property mediaPlayUrl 影音播放來源
 * @property chatRoomId 直播chatRoomId,一般影音都會是null
 */
data class RepoMediaInfo(
    val mediaId: Long,
    val displayName: String,
    val authorMemberId: Long,
    val shortDescription: String,
    val mediaOverview: String,
    val saleInfo: SaleInfo,
    val previewImageUrl: String,
    val openTimeInMillis: Long?,
    val liveEndTimeInMillis: Long?,
    val downloadFileUrl: String,
    val mediaSourceType: RepoMediaSourceType,
    val mediaPlayUrl: String,
    val chatRoomId: Long?
) {

    companion object {
        /**
         * 原本資料
         */
        @JvmSynthetic
        internal fun GetMediaInfoResponseBody.toRepoMediaInfo(): RepoMediaInfo? {
            // A missing data and a missing mediaInfo both end the conversion with null.
            val mediaInfo = data?.mediaInfo ?: return null
            // This may be null; each SaleInfo field then becomes null and the checkout URL an
            // empty string, so a SaleInfo is still built.
            val mediaSaleInfo = mediaInfo.saleInfo

            // The elvis returns inside the argument list leave the function with null before
            // construction. mediaSourceType goes through enum valueOf, which throws
            // IllegalArgumentException for a name that is not a RepoMediaSourceType constant.
            return RepoMediaInfo(
                mediaId = mediaInfo.mediaId ?: return null,
                displayName = mediaInfo.displayName.orEmpty(),
                authorMemberId = mediaInfo.authorMemberId ?: return null,
                shortDescription = mediaInfo.shortDescription.orEmpty(),
                mediaOverview = mediaInfo.mediaOverview.orEmpty(),
                saleInfo = SaleInfo(
                    saleId = mediaSaleInfo?.id,
                    price = mediaSaleInfo?.price,
                    originalPrice = mediaSaleInfo?.originalPrice,
                    checkoutUrlWithCart = mediaSaleInfo?.checkoutUrlWithCart.orEmpty()
                ),
                previewImageUrl = mediaInfo.previewImageUrl.orEmpty(),
                openTimeInMillis = mediaInfo.openUnixTimeMs,
                liveEndTimeInMillis = mediaInfo.liveEndUnixTimeMs,
                downloadFileUrl = mediaInfo.downloadFileUrl.orEmpty(),
                mediaSourceType = RepoMediaSourceType.valueOf(mediaInfo.mediaSourceType),
                mediaPlayUrl = mediaInfo.mediaPlayUrl.orEmpty(),
                chatRoomId = mediaInfo.mediaChatroom?.chatRoomId
            )
        }
    }

    /**
     * The id and prices stay null when the response has no sale info; only the checkout URL
     * defaults to an empty string.
     */
    data class SaleInfo(
        val saleId: Long?,
        val price: Double?,
        val originalPrice: Double?,
        val checkoutUrlWithCart: String
    )
}
