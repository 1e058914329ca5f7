/*
 * Turns one backend media-info record into a repository media model where every field is filled in
 * except the start and end times. A record without a media id or an author member id yields null,
 * so a caller that maps many records with mapNotNull drops it. Every other missing value falls
 * back to an empty string, zero or an empty tag list.
 */
package com.privovio.publicfeature.datacenter.repository.media.data.product

import com.privovio.backend2.productdataprovider.service.api.getmemberauthorizedmedia.GetMemberAuthorizedMediaResponseBody
import com.privovio.publicfeature.datacenter.repository.media.data.RepoMediaSourceType
import com.privovio.publicfeature.datacenter.repository.media.data.RepoMediaTag

data class RepoMemberAuthorizedMedia(
    val mediaId: Long,
    val title: String,
    val viewCount: Int,
    val price: Int,
    val mediaPlayUrl: String,
    val previewImageUrl: String,
    val sourceType: RepoMediaSourceType,
    val startTimeInMillis: Long?,
    val endTimeInMillis: Long?,
    val authorMemberId: Long,
    val mediaDuration: Int,
    val tags: List<RepoMediaTag>
) {
    companion object {
        /**
         * Declared inside the companion, so a caller needs the companion in scope as receiver, as
         * the result-list mapping does with with(RepoMemberAuthorizedMedia.Companion).
         */
        internal fun GetMemberAuthorizedMediaResponseBody.Data.MemberAuthorizedMedia.MediaInfo.toRepoMemberAuthorizedMedia(): RepoMemberAuthorizedMedia? {
            val mediaId = mediaId ?: return null
            val authorMemberId = authorMemberId ?: return null
            return RepoMemberAuthorizedMedia(
                mediaId = mediaId,
                title = displayName ?: "",
                viewCount = viewCount ?: 0,
                price = saleInfo?.price?.toInt() ?: 0,
                mediaPlayUrl = mediaPlayUrl ?: "",
                previewImageUrl = previewImageUrl ?: "",
                sourceType = RepoMediaSourceType.Companion.valueOf(mediaSourceType),
                startTimeInMillis = openUnixTimeMs,
                endTimeInMillis = liveEndUnixTimeMs,
                authorMemberId = authorMemberId,
                mediaDuration = mediaDuration ?: 0,
                tags = mediaTags?.mapNotNull {
                    // Tags without an id are dropped, and a missing name becomes empty: the
                    // entries {id 3, no name}, {no id} and a null entry give one tag with id 3 and
                    // an empty name.
                    val id = it?.id
                    if (id != null) {
                        RepoMediaTag(
                            id = id,
                            name = it?.name ?: ""
                        )
                    } else {
                        null
                    }
                } ?: emptyList()
            )
        }
    }
}
