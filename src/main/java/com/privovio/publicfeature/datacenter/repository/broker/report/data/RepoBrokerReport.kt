/*
 * Holds one broker report on a commodity: its date, broker and commodity ids and names, a summary,
 * and nullable target price, closing price and estimated EPS.
 */
package com.privovio.publicfeature.datacenter.repository.broker.report.data

import java.util.Calendar

public data class RepoBrokerReport(
    val date: Calendar,
    val brokerId: String,
    val brokerName: String,
    val commodityId: String,
    val commodityName: String,
    val summary: String,
    val targetPrice: Double?,
    val closingPrice: Double?,
    val estimatedEPS: Double?
)
