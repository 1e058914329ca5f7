/*
 * Builds the repository result for a member's authorized media from the backend response section.
 * It converts each media record and the page info, and substitutes empty defaults wherever the
 * section or one of its parts is absent.
 */
package com.privovio.publicfeature.datacenter.repository.media.data.product

import com.privovio.backend2.productdataprovider.service.api.getmemberauthorizedmedia.GetMemberAuthorizedMediaResponseBody
import com.privovio.publicfeature.datacenter.repository.media.data.RepoMediaPageInfo

data class RepoMemberAuthorizedMediaRes(
    val memberAuthorizedMediaList: List<RepoMemberAuthorizedMedia>,
    val pageInfo: RepoMediaPageInfo
) {

    companion object {
        private val DEFAULT = RepoMemberAuthorizedMediaRes(
            memberAuthorizedMediaList = emptyList(),
            pageInfo = RepoMediaPageInfo.DEFAULT
        )

        internal fun GetMemberAuthorizedMediaResponseBody.Data.MemberAuthorizedMedia?.toRepoMemberAuthorizedMediaRes(): RepoMemberAuthorizedMediaRes {
            // A null section gives the shared DEFAULT, which has no media and default page info.
            if (this == null) return DEFAULT
            return RepoMemberAuthorizedMediaRes(
                memberAuthorizedMediaList = mediaInfos
                    ?.filterNotNull()
                    ?.mapNotNull { with(RepoMemberAuthorizedMedia.Companion) { it.toRepoMemberAuthorizedMedia() } }
                    ?: emptyList(),
                pageInfo = pageInfo?.let { with(RepoMediaPageInfo.Companion) { it.toRepoPageInfo() } }
                    ?: RepoMediaPageInfo.DEFAULT
            )
        }
    }

}
