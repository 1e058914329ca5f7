/*
 * Previews the broker switch bar in two states by building an InventoryBrokerSwitchBarUiState and
 * passing it to InventoryBrokerSwitchBarContent with an action handler that does nothing. Each
 * lambda reads Calendar.getInstance() when it runs, so the shown update time is the moment of
 * composition.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiState
import java.util.Calendar

/**
 * 券商切換列的預覽內容
 */
internal object `ComposableSingletons$InventoryBrokerSwitchBarViewKt` {
    /**
     * Shows the all-brokers option, and any other state fields take their default values because
     * only title and currentUpdateTime are passed.
     */
    internal val `lambda$939230221`: @Composable () -> Unit = {
        val state = InventoryBrokerSwitchBarUiState(
            title = InventoryBrokerOption.All,
            currentUpdateTime = Calendar.getInstance()
        )
        InventoryBrokerSwitchBarContent(
            uiState = state,
            onAction = {}
        )
    }

    /**
     * The title option and the single brokerList entry share the same brokerId, so the selected
     * broker also appears in the list.
     */
    internal val `lambda$877199230`: @Composable () -> Unit = {
        val state = InventoryBrokerSwitchBarUiState(
            title = InventoryBrokerOption.Broker(
                brokerId = "6620",
                brokerName = "口袋",
                dateTimeText = "",
                status = ""
            ),
            currentUpdateTime = Calendar.getInstance(),
            brokerList = listOf(
                InventoryBroker(
                    brokerId = "6620",
                    dateTimeText = "",
                    status = "口袋證券"
                )
            )
        )
        InventoryBrokerSwitchBarContent(
            uiState = state,
            onAction = {}
        )
    }
}
