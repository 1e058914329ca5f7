/*
 * Same single-field shape as the forget-password request: a PocketWebUrlSourceType and no token.
 */
package com.privovio.pocket_domain.common.repository.url.getresendpassword

import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType

data class RepoGetResendPasswordReq(
    val sourceType: PocketWebUrlSourceType
)
