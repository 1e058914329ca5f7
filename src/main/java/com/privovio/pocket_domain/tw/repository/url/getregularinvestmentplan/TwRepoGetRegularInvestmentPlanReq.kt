/*
 * Groups the credentials, serial number and date range passed when requesting regular investment
 * plans.
 */
package com.privovio.pocket_domain.tw.repository.url.getregularinvestmentplan

import java.util.Date

data class TwRepoGetRegularInvestmentPlanReq(
    val identityCard: String,
    val accessToken: String,
    val serialNumber: String,
    val startDate: Date,
    val endDate: Date
)
