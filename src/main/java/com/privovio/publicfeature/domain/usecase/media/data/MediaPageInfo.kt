/*
 * Holds one page's end cursor and next page flag for the use case layer, copied field by field
 * from the repository page info.
 */
package com.privovio.publicfeature.domain.usecase.media.data

import com.privovio.publicfeature.datacenter.repository.media.data.RepoMediaPageInfo

/**
 * use case的media list的分頁訊息
 */
data class MediaPageInfo(
    /**
     * 當前cursor
     */
    val endCursor: String,

    /**
     * 是否還有下一頁
     */
    val hasNextPage: Boolean
) {
    companion object {
        internal fun RepoMediaPageInfo.toUseCasePageInfo(): MediaPageInfo {
            return MediaPageInfo(
                endCursor = endCursor,
                hasNextPage = hasNextPage
            )
        }
    }
}
