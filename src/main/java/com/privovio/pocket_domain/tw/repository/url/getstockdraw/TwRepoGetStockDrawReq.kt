/*
 * Groups the credentials, serial number and date range for a stock draw request.
 */
package com.privovio.pocket_domain.tw.repository.url.getstockdraw

import java.util.Date

data class TwRepoGetStockDrawReq(
    val identityCard: String,
    val accessToken: String,
    val serialNumber: String,
    val startDate: Date,
    val endDate: Date
)
