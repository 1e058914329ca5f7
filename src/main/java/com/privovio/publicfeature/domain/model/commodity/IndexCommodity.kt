/*
 * Models an index commodity as a parcelable id plus optional name, with two shared ready-made
 * instances for fixed indexes.
 */
package com.privovio.publicfeature.domain.model.commodity

import kotlinx.parcelize.Parcelize

/**
 * 指數(加權/櫃買)
 */
@Parcelize
data class IndexCommodity(
    override val commodityId: ID,
    override val commodityName: Name?
) : AppCommodity {
    companion object {
        val TWA00 = IndexCommodity("TWA00", "加權指數")

        val TWC00 = IndexCommodity("TWC00", "櫃買指數")
    }
}
