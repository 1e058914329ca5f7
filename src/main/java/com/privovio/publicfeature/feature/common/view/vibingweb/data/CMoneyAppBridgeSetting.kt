/*
 * Immutable value holder grouping a JWT token with AppsFlyer and Adjust identifiers.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb.data

data class CMoneyAppBridgeSetting(
    val jwtToken: String = "",
    val appsflyerId: String = "",
    val adjustId: String = ""
)
