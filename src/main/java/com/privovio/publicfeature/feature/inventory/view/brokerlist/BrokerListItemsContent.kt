/*
 * Holds the broker groups and the callbacks for promotion clicks, switch toggles, opening the
 * inventory page and recording the last viewed broker, and exposes a composable row builder for a
 * lazy list. For each row index, the lambda reads the group at that index and passes its title,
 * its broker details and all callbacks unchanged to BrokerGroupView at full width. The index must
 * fall within items, because items[index] is read directly.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.inventory.view.brokerlist.composable.BrokerGroupView
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerType
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroup

/**
 * Keeps no state of its own; the callbacks are forwarded as given, so the caller decides what each
 * user action does.
 */
class BrokerListItemsContent(
    private val items: List<BrokerGroup>,
    private val onClickPromotion: (brokerDetail: BrokerDetail) -> Unit,
    private val onSwitchToggle: (brokerType: BrokerType, isChecked: Boolean) -> Unit,
    private val onOpenBrokerInventoryPage: () -> Unit,
    private val onUpdateLatestViewedBroker: (brokerDetail: BrokerDetail) -> Unit,
) {
    // Renders one broker group per lazy list row
    val itemContent: @Composable LazyItemScope.(index: Int) -> Unit = { index ->
        val brokerGroup = items[index]
        BrokerGroupView(
            brokerGroupTitle = brokerGroup.groupType.title,
            brokerList = brokerGroup.brokerDetails,
            onClickPromotion = onClickPromotion,
            onSwitchToggle = onSwitchToggle,
            onOpenBrokerInventoryPage = onOpenBrokerInventoryPage,
            onUpdateLatestViewedBroker = onUpdateLatestViewedBroker,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
