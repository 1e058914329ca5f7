/*
 * Immutable screen state for the broker switch bar: inventory loading status, chosen and available
 * broker options, import time and syncable brokers.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

import java.util.Calendar

data class InventoryBrokerSwitchBarUiState(
    val brokerInventoriesWorkingState: WorkingState = WorkingState.Idle,
    val brokerOption: InventoryBrokerOption = InventoryBrokerOption.All,
    val brokerOptions: List<InventoryBrokerOption> = emptyList(),
    val importTime: Calendar = getTaiwanTime(),
    val syncableBrokers: List<InventoryBroker> = emptyList(),
) {
    /**
     * Derived on each read, so copy() keeps it consistent.
     */
    val hasSyncableBrokers: Boolean
        get() = syncableBrokers.isNotEmpty()
}
