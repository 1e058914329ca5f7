/*
 * Converts the filtered-media section of a product response into a list result, falling back to an
 * empty list and default page info when the section or its page info is missing.
 */
package com.privovio.publicfeature.datacenter.repository.media.data.product

import com.privovio.backend2.productdataprovider.service.api.getfilteredmedia.GetFilteredMediaResponseBody
import com.privovio.publicfeature.datacenter.repository.media.data.RepoMediaPageInfo
import com.privovio.publicfeature.datacenter.repository.media.data.RepoMediaPageInfo.Companion.toRepoPageInfo

/**
 * 商城影音頻道列表
 * @property productMediaList 商城影音頻道列表
 */
data class RepoProductMediaRes(
    val productMediaList: List<RepoProductMedia>,
    val pageInfo: RepoMediaPageInfo,
) {
    companion object {
        private val DEFAULT: RepoProductMediaRes = RepoProductMediaRes(
            emptyList(),
            RepoMediaPageInfo.DEFAULT
        )

        internal fun GetFilteredMediaResponseBody.Data.FilteredMedia?.toRepoProductMediaRes(): RepoProductMediaRes {
            if (this == null) return DEFAULT

            return RepoProductMediaRes(
                productMediaList = this.mediaInfos.mapNotNull {
                    // Brings the companion's extension into scope; any entry without a numeric
                    // mediaId or an authorMemberId maps to null and mapNotNull drops it.
                    with(RepoProductMedia) {
                        it.toRepoProductMedia()
                    }
                },
                pageInfo = this.pageInfo?.toRepoPageInfo() ?: RepoMediaPageInfo.DEFAULT
            )
        }
    }
}
