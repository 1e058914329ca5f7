/*
 * Same two-field shape as the coupon request: an access token plus a PocketWebUrlSourceType.
 */
package com.privovio.pocket_domain.common.repository.url.gettradeactivation

import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType

data class RepoGetTradeActivationReq(
    val accessToken: String,
    val sourceType: PocketWebUrlSourceType
)
