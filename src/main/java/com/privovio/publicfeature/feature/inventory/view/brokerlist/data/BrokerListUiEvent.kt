package com.privovio.publicfeature.feature.inventory.view.brokerlist.data

import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker

/**
 * All subtypes are declared in this class, so a `when` over it needs no else branch, and each new
 * subtype must be handled wherever one is used. The subtypes are internal, so code outside this
 * module cannot create or match them.
 */
sealed class BrokerListUiEvent {

    /**
     * Navigate to add inventory page with broker detail after sync failed.
     */
    internal data class LaunchAddInventoryPageAfterSyncFailed(val brokerDetail: BrokerDetail): BrokerListUiEvent()

    /**
     * Event to notify activity delete broker undefined error.
     */
    internal data object DeleteBrokerUndefinedError: BrokerListUiEvent()

    /**
     * Navigate to add inventory page with broker detail.
     */
    internal data class LaunchAddInventoryPage(val brokerDetail: BrokerDetail): BrokerListUiEvent()

    /**
     * Navigate to pocket import inventory page
     */
    internal data object LaunchPocketImportInventoryPage: BrokerListUiEvent()

    /**
     * Open crm service
     */
    internal data object OpenCRMService: BrokerListUiEvent()

    /**
     * Open sync page
     */
    internal data class LaunchInventorySyncPage(val broker:InventoryBroker):BrokerListUiEvent()
}
