/*
 * Carries the branch, account and an optional commodity, which may be null, for a remote request.
 */
package com.privovio.pocket_data.tw.repository.delegate.remote.today.data

data class TwGetTodayDelegateReq(
    /** 分公司**/
    val branchId: String,
    /** 帳號**/
    val account: String,
    /** 商品號**/
    val commodityId: String?
)
