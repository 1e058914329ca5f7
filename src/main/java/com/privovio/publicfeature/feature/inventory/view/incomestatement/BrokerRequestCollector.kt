/*
 * Turns each latest-viewed-broker response into a request for locally stored broker inventory
 * stocks and passes it to a downstream collector. Before emitting, it may update the view model's
 * fee discount flow. The discount write, and any fee settings lookup, therefore happen ahead of
 * the inventory request for the same response.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.broker.data.LatestViewedBroker
import com.privovio.publicfeature.domain.usecase.broker.latestviewed.GetLatestViewedBrokerFlowUseCase
import com.privovio.publicfeature.domain.usecase.fee.GetTradeFeeSettingsUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase

import kotlinx.coroutines.flow.FlowCollector

class BrokerRequestCollector(
    private val downstream: FlowCollector<GetLocalBrokerInventoryStocksFlowUseCase.Request>,
    private val viewModel: InventoryIncomeStatementViewModel,
) : FlowCollector<GetLatestViewedBrokerFlowUseCase.Response> {
    override suspend fun emit(value: GetLatestViewedBrokerFlowUseCase.Response) {
        val broker = value.broker
        // Only a specific broker yields an id. Any other broker value leaves brokerId null, which
        // sends the code to the default discount branch below.
        val brokerId = if (broker is LatestViewedBroker.SpecificBroker) {
            broker.brokerId
        } else null

        // When fee settings are disabled the discount flow is not touched at all, but the
        // inventory request below is still emitted.
        if (viewModel.param.isFeeSettingsEnabled()) {
            if (brokerId != null) {
                // A failed lookup leaves the current discount unchanged
                viewModel.getTradeFeeSettingsUseCase(
                    GetTradeFeeSettingsUseCase.Request(brokerId = brokerId)
                ).onSuccess { response ->
                    viewModel.feeDiscountFlow.value = response.settings.tradeFeeDiscount
                }
            } else {
                // No specific broker: fall back to the default discount
                viewModel.feeDiscountFlow.value = 0.6
            }
        }

        // The request is emitted only after the fee branch above returns. All maps to Type.All,
        // and a specific broker maps to Type.Target carrying its id.
        downstream.emit(
            GetLocalBrokerInventoryStocksFlowUseCase.Request(
                type = when (broker) {
                    is LatestViewedBroker.All -> GetLocalBrokerInventoryStocksFlowUseCase.Request.Type.All
                    is LatestViewedBroker.SpecificBroker -> GetLocalBrokerInventoryStocksFlowUseCase.Request.Type.Target(
                        broker.brokerId
                    )
                }
            )
        )
    }
}
