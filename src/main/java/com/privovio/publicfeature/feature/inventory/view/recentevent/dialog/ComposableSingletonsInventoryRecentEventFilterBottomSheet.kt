/*
 * Holds one composable lambda, created once with a fixed key and tracking off, that renders the
 * recent-event filter bottom sheet with sample selections and empty close and confirm callbacks.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEvent
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventFilterItem

object `ComposableSingletons$InventoryRecentEventFilterBottomSheetKt` {
    /**
     * Sample filter bottom sheet with three events preselected.
     */
    internal val `lambda$184504174`: Function2<Composer, Int, Any?> =
        androidx.compose.runtime.internal.composableLambdaInstance(
            key = 184504174,
            tracked = false,
            block = @Composable {
                // Every event gets an item, so the sheet lists all entries; monthly revenue
                // announce, dividend announce and disposal start begin selected, and all others
                // begin unselected.
                InventoryRecentEventFilterBottomSheet(
                    initialFilterItems = InventoryRecentEvent.entries.map { event ->
                        InventoryRecentEventFilterItem(
                            event = event,
                            isSelected = event in setOf(
                                InventoryRecentEvent.MonthlyRevenueAnnounce,
                                InventoryRecentEvent.DividendAnnounce,
                                InventoryRecentEvent.DisposalStart,
                            )
                        )
                    },
                    onClose = {},
                    onConfirm = {}
                )
            }
        )
}
