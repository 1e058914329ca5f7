/*
 * Declares the analytics identifiers: read-only app, client and device IDs, and a writable user
 * ID.
 */
package com.privovio.publicfeature.datacenter.model.analytic.delegate

interface AnalyticSharedLocalDataModelDelegate {
    val cMoneyAppId: Int
    val cMoneyClientId: String
    var userId: String
    val deviceId: String
}
