/*
 * Request data with a branch id and an account, plus a commodity id that may be null.
 */
package com.privovio.pocket_domain.tw.repository.delegate.today.data

data class TwRepoGetTodayDelegateReq(
    val branchId: String,
    val account: String,
    val commodityId: String?
)
