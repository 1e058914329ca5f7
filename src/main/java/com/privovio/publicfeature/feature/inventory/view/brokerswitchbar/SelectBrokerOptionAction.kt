/*
 * Saves the user's broker choice as the latest viewed broker. The chosen option is mapped to a
 * LatestViewedBroker and passed to the model's update use case. Each action holds one option and
 * must be invoked from a coroutine.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar

import com.privovio.publicfeature.domain.usecase.broker.data.LatestViewedBroker
import com.privovio.publicfeature.domain.usecase.broker.latestviewed.UpdateLatestViewedBrokerUseCase
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption

internal class SelectBrokerOptionAction(
    private val brokerOption: InventoryBrokerOption,
    private val model: InventoryBrokerSwitchBarModel
) {

    suspend operator fun invoke() {
        // All maps to All. A specific broker keeps both its brokerId and its subBrokerId, so two
        // sub-brokers of one broker stay distinct.
        val broker = when (brokerOption) {
            InventoryBrokerOption.All -> LatestViewedBroker.All
            is InventoryBrokerOption.Broker -> LatestViewedBroker.SpecificBroker(
                brokerId = brokerOption.brokerId,
                subBrokerId = brokerOption.subBrokerId
            )
        }
        val updateRequest = UpdateLatestViewedBrokerUseCase.Request(
            latestViewedBroker = broker
        )
        // This suspends until the update use case returns; nothing is returned to the caller.
        model.updateLatestViewedBrokerUseCase(updateRequest)
    }
}
