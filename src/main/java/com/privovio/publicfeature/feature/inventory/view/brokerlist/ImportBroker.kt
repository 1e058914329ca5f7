/*
 * Turns the broker the user picks into a navigation event on the view model's _uiEvent stream,
 * choosing the target page by the broker's type.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.BrokerListUiEvent
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerType

/**
 * 導入券商
 * broker type 是 pocket => 到 [BrokerListUiEvent.LaunchPocketImportInventoryPage]
 * 其他的 => 到 [BrokerListUiEvent.LaunchAddInventoryPage]
 *
 * @param brokerDetail [BrokerDetail]
 */
suspend fun BrokerListViewModel.importBroker(brokerDetail: BrokerDetail) {
    if (brokerDetail.brokerType == BrokerType.Pocket) {
        // This event carries no broker data.
        _uiEvent.emit(BrokerListUiEvent.LaunchPocketImportInventoryPage)
    } else {
        // Every non-Pocket type passes the whole BrokerDetail along, so the add page receives the
        // chosen broker.
        _uiEvent.emit(
            BrokerListUiEvent.LaunchAddInventoryPage(brokerDetail)
        )
    }
}
