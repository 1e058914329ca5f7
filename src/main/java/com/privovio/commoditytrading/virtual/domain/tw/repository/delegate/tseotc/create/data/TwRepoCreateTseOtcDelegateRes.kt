/*
 * Holds the result of a create call. Its delegateId is nullable, so callers must handle null.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.create.data

data class TwRepoCreateTseOtcDelegateRes(
    val delegateId: Long?
)
