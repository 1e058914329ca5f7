package com.privovio.publicfeature.datacenter.repository.media.data.product

import com.privovio.backend2.productdataprovider.service.api.getfilteredmedia.GetFilteredMediaResponseBody
import com.privovio.publicfeature.datacenter.repository.media.data.RepoMediaTag

/**
 * 商城影音頻道
 *
 * @property mediaId 影音 Id
 * @property title 影音主題
 * @property viewCount 觀看次數
 * @property price 購買金額
 * @property previewImageUrl 封面圖網址
 * @property hasAuth true 為已購買
 * @property startTimeInMillis 直播開播時間
 * @property endTimeInMillis 直播結束時間
 * @property authorMemberId 開播的作者 member id
 * @property tags 標籤
 */
data class RepoProductMedia(
    val mediaId: Long,
    val title: String,
    val viewCount: Int,
    val price: Int,
    val previewImageUrl: String,
    val hasAuth: Boolean,
    val startTimeInMillis: Long?,
    val endTimeInMillis: Long?,
    val authorMemberId: Long,
    val tags: List<RepoMediaTag>,
) {
    companion object {
        /**
         * Returns null when mediaId is missing or not numeric, or authorMemberId is missing. Each
         * `return null` exits the whole function. Other missing fields fall back to "", 0 or
         * false, and both times stay null.
         */
        internal fun GetFilteredMediaResponseBody.Data.FilteredMedia.MediaInfo.toRepoProductMedia(): RepoProductMedia? {
            return RepoProductMedia(
                mediaId = mediaId?.toLongOrNull() ?: return null,
                title = displayName ?: "",
                viewCount = viewCount ?: 0,
                price = saleInfo?.price?.toInt() ?: 0,
                previewImageUrl = previewImageUrl ?: "",
                hasAuth = authorizationInfo?.hasAuthorization ?: false,
                startTimeInMillis = openUnixTimeMs,
                endTimeInMillis = liveEndUnixTimeMs,
                authorMemberId = authorMemberId ?: return null,
                tags = mediaTags.mapNotNull {
                    // A tag whose id is missing or not an integer is dropped through
                    // return@mapNotNull. A missing name becomes "".
                    RepoMediaTag(
                        id = it.id?.toIntOrNull() ?: return@mapNotNull null,
                        name = it.name ?: ""
                    )
                }
            )
        }
    }
}
