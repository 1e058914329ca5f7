/*
 * Request for getEditProfile holding an identity card, access token, serial number, a start and
 * end Date, and a source type.
 */
package com.privovio.pocket_domain.common.repository.url.editprofile

import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType
import java.util.Date

data class RepoEditProfileReq(
    val identityCard: String,
    val accessToken: String,
    val serialNumber: String,
    val startDate: Date,
    val endDate: Date,
    val sourceType: PocketWebUrlSourceType,
)
