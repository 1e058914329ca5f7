/*
 * Wraps one PocketWebUrlSourceType as the request value passed to the URL repository.
 */
package com.privovio.pocket_domain.common.repository.url.getunlockpassword

import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType

data class RepoGetUnlockPasswordReq(
    val sourceType: PocketWebUrlSourceType
)
