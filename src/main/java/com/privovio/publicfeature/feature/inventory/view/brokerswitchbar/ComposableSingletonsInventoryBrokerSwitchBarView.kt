/*
 * Holds two ready-made composable lambdas that draw the broker switch bar content from hand-built
 * UI states. Each passes an empty callback, so no action reaches any handler. Both stamp the last
 * update time with the current clock each time the lambda runs.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiState
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import java.util.Calendar

/**
 * The first lambda's broker option also appears in its one-item available list, so the bar has a
 * chosen broker to show. The second uses the All option and omits the list argument, so the
 * state's default is used.
 */
internal object ComposableSingletonsInventoryBrokerSwitchBarView {

    /**
     * 選擇券商 switchbar，已經被選中狀態
     */
    internal val lambda877199230: @Composable () -> Unit = {
        InventoryBrokerSwitchBarContent(
            InventoryBrokerSwitchBarUiState(
                brokerOption = InventoryBrokerOption.Broker("6620", "口袋", "", ""),
                lastUpdateTime = Calendar.getInstance(),
                availableBrokerList = listOf(
                    InventoryBroker("6620", "", "口袋證券")
                )
            ),
            { }
        )
    }

    /**
     * 選擇券商 switchbar
     */
    internal val lambda939230221: @Composable () -> Unit = {
        InventoryBrokerSwitchBarContent(
            InventoryBrokerSwitchBarUiState(
                brokerOption = InventoryBrokerOption.All,
                lastUpdateTime = Calendar.getInstance()
            ),
            { }
        )
    }
}
