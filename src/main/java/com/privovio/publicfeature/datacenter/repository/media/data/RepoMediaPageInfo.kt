/*
 * Turns the page info of two different backend responses into one paging value. Both converters
 * use the same null rules and fall back to a shared empty default.
 */
package com.privovio.publicfeature.datacenter.repository.media.data

import com.privovio.backend2.productdataprovider.service.api.getfilteredmedia.GetFilteredMediaResponseBody
import com.privovio.backend2.productdataprovider.service.api.getmemberauthorizedmedia.GetMemberAuthorizedMediaResponseBody

data class RepoMediaPageInfo(
    val endCursor: String,
    val hasNextPage: Boolean
) {

    companion object {
        internal val DEFAULT = RepoMediaPageInfo(
            endCursor = "",
            hasNextPage = false
        )

        internal fun GetFilteredMediaResponseBody.Data.FilteredMedia.PageInfo.toRepoPageInfo(): RepoMediaPageInfo {
            return RepoMediaPageInfo(
                endCursor = endCursor ?: return DEFAULT,
                hasNextPage = hasNextPage ?: false
            )
        }

        internal fun GetMemberAuthorizedMediaResponseBody.Data.MemberAuthorizedMedia.PageInfo.toRepoPageInfo(): RepoMediaPageInfo {
            return RepoMediaPageInfo(
                endCursor = endCursor ?: return DEFAULT,
                hasNextPage = hasNextPage ?: false
            )
        }

    }
}
