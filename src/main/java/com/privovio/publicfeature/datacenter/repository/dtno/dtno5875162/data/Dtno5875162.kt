/*
 * Holds one dated row of share counts, percentages and volumes for foreign investors, investment
 * trusts, brokers and institutional investors.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5875162.data

import java.util.Calendar

/**
 * Every figure except date is nullable, so any may be missing for a date.
 */
data class Dtno5875162(
    val date: Calendar,
    val foreignShare: Long?,
    val foreignSharePercentage: Double?,
    val foreignInvestorsVolume: Long?,
    val investmentTrustShare: Long?,
    val investmentTrustSharePercentage: Double?,
    val investmentTrustVolume: Long?,
    val brokerShare: Long?,
    val brokerSharePercentage: Double?,
    val brokerVolume: Long?,
    val institutionalInvestorsShare: Long?,
    val institutionalInvestorsSharePercentage: Double?,
    val institutionalInvestorsVolume: Long?,
)
