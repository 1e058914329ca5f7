/*
 * Lists the three sale kinds of a media item and converts each to the repository's matching value,
 * only in that direction.
 */
package com.privovio.publicfeature.domain.usecase.media.data

import com.privovio.publicfeature.datacenter.repository.media.data.RepoMediaSaleType

/**
 * 影音收費類型
 */
sealed class MediaSaleType {


    /**
     * 付費
     */
    data object Paid : MediaSaleType()

    /**
     * 免費
     */
    data object Free : MediaSaleType()


    /**
     * 付費+在版本活動標籤
     */
    data object Additional : MediaSaleType()


    companion object {
        internal fun MediaSaleType.toRepoType(): RepoMediaSaleType {
            // Branch order differs from declaration order without effect; since there is no else,
            // each new sale kind needs a branch.
            return when (this) {
                is Free -> RepoMediaSaleType.Free
                is Paid -> RepoMediaSaleType.Paid
                is Additional -> RepoMediaSaleType.Additional
            }
        }
    }
}
