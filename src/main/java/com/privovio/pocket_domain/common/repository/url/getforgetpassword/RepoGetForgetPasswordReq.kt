/*
 * Request holding only a PocketWebUrlSourceType, with no access token, unlike the coupon request.
 */
package com.privovio.pocket_domain.common.repository.url.getforgetpassword

import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType

data class RepoGetForgetPasswordReq(
    val sourceType: PocketWebUrlSourceType
)
