package com.privovio.pocket_domain.common.repository.url.getcoupon

/**
 * The coupon page's address.
 */
data class RepoGetCouponRes(val url: String)
