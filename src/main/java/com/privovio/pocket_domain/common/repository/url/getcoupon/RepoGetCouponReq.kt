/*
 * Read-only request pairing an access token with a PocketWebUrlSourceType for the coupon URL.
 */
package com.privovio.pocket_domain.common.repository.url.getcoupon

import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType

data class RepoGetCouponReq(
    val accessToken: String,
    val sourceType: PocketWebUrlSourceType
)
