/*
 * Each purchase type carries a byte code, from Free 1 through Additional 3.
 */
package com.privovio.publicfeature.datacenter.repository.media.data

/**
 * 購買類型
 */
sealed class RepoMediaSaleType(
    val value: Byte
) {
    data object Free : RepoMediaSaleType(1)
    data object Paid : RepoMediaSaleType(2)
    data object Additional : RepoMediaSaleType(3)
}
