package com.privovio.publicfeature.feature.inventory.view.brokerlist.data

import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker

/**
 * RemoveBroker is the only request whose broker detail may be null, so whatever handles it must
 * cope with no broker. Every other request that carries a broker always has one. All subtypes are
 * internal and declared here, so a `when` over this type is exhaustive, and each added request
 * must be handled there.
 */
sealed class BrokerListUiRequest {
    /**
     * User click remove broker.
     *
     * @param brokerDetail broker information.
     */
    internal data class RemoveBroker(val brokerDetail: BrokerDetail?): BrokerListUiRequest()

    /**
     * Close delete broker dialog.
     */
    internal data object CloseRemoveBrokerDialog: BrokerListUiRequest()

    /**
     * User set pocket import inventory.
     */
    internal data object SetPocketImportInventory: BrokerListUiRequest()

    /**
     * User click edit pocket inventory.
     */
    internal data class EditPocketInventoryManually(val broker: InventoryBroker): BrokerListUiRequest()

    /**
     * User click edit broker success.
     */
    internal data class OpenEditSuccessDialog(val brokerDetail: BrokerDetail): BrokerListUiRequest()

    /**
     * User click edit broker success then close dialog.
     */
    internal data object CloseEditSuccessDialog: BrokerListUiRequest()

    /**
     * User click open crm service.
     */
    internal data object OpenCRMService: BrokerListUiRequest()

    /**
     * User update latest viewed broker.
     */
    internal data class UpdateLatestViewedBroker(val brokerDetail: BrokerDetail): BrokerListUiRequest()

    /**
     * User switch inventory status.
     *
     * @param brokerDetail selected broker detail
     * @param newStatus new status for broker
     */
    internal data class SwitchBrokerStatus(
        val brokerDetail: BrokerDetail,
        val newStatus: Boolean
    ): BrokerListUiRequest()
}
