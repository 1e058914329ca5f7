/*
 * Removes a broker link through the view model. A null detail only emits an undefined-error UI
 * event. Otherwise a Pocket broker is first logged out, and the delete use case is then called
 * with the card's broker id.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.DeleteTargetBrokerUseCase
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.BrokerListUiEvent
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerType

internal class DeleteBrokerInventoryAction(
    private val brokerDetail: BrokerDetail?,
    private val model: BrokerListViewModel
) {
    suspend operator fun invoke() {
        if (brokerDetail == null) {
            model._uiEvent.emit(BrokerListUiEvent.DeleteBrokerUndefinedError)
        } else {
            // The logout call comes before the delete request, so a Pocket session is closed
            // before its broker is removed.
            if (brokerDetail.brokerType == BrokerType.Pocket) {
                model.twLogoutUseCase()
            }
            val request = DeleteTargetBrokerUseCase
                .Request(
                    brokerId = brokerDetail.brokerCard.brokerId
                )
            model.deleteTargetBrokerUseCase(request)
        }
    }
}
