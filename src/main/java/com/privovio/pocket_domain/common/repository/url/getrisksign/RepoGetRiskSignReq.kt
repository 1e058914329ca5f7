/*
 * Request bundling identity card, access token, serial number, a startDate-to-endDate range and a
 * PocketWebUrlSourceType; no ordering between the two dates is enforced here.
 */
package com.privovio.pocket_domain.common.repository.url.getrisksign

import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType
import java.util.Date

data class RepoGetRiskSignReq(
    val identityCard: String,
    val accessToken: String,
    val serialNumber: String,
    val startDate: Date,
    val endDate: Date,
    val sourceType: PocketWebUrlSourceType
)
