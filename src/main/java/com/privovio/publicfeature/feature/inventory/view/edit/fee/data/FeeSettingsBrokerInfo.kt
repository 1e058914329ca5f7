package com.privovio.publicfeature.feature.inventory.view.edit.fee.data

/**
 * View layer broker info
 */
data class FeeSettingsBrokerInfo(
    val brokerId: String,
    val brokerName: String
)
