/*
 * Holds broker, name and account strings, each defaulting to a dash.
 */
package com.privovio.publicfeature.order.feature.setting

data class AccountState(
    val broker: String = "-",
    val name: String = "-",
    val account: String = "-"
)
