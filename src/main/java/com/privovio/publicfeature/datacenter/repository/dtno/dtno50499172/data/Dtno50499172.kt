/*
 * Holds one dated row of per-group figures: Long volumes and shares plus Double share percentages,
 * each nullable so a missing figure stays null rather than zero.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50499172.data

import java.util.Calendar

/**
 * Generated equality, hashing and copy cover all fifteen fields, including the mutable Calendar
 * date.
 */
data class Dtno50499172(
    val date: Calendar,
    val foreignInvestorsVolume: Long?,
    val investmentTrustVolume: Long?,
    val brokerVolume: Long?,
    val hedgingVolume: Long?,
    val selfOwnVolume: Long?,
    val institutionalInvestorsVolume: Long?,
    val foreignShare: Long?,
    val investmentTrustShare: Long?,
    val brokerShare: Long?,
    val institutionalInvestorsShare: Long?,
    val foreignSharePercentage: Double?,
    val investmentTrustSharePercentage: Double?,
    val brokerSharePercentage: Double?,
    val institutionalInvestorsSharePercentage: Double?
)
