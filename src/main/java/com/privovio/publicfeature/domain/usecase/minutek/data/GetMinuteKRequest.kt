/*
 * Bundles a commodity id, fetch count and interval into one immutable request value.
 */
package com.privovio.publicfeature.domain.usecase.minutek.data

data class GetMinuteKRequest(
    val commodityId: String,
    val fetchCount: Int,
    val interval: Int
)
