/*
 * Holds the result of a delete call. Its delegateId may be null, so callers must check it.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.delete.data

data class TwRepoDeleteTseOtcDelegateRes(
    val delegateId: Long?
)
