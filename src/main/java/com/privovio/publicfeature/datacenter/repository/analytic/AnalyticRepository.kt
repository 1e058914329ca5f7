/*
 * Declares analytics identifiers for reading; only userId is also writable.
 */
package com.privovio.publicfeature.datacenter.repository.analytic

interface AnalyticRepository {
    val cMoneyAppId: Int
    val cMoneyClientId: String
    val deviceId: String
    var userId: String
}
