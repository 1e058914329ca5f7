/*
 * Builds one RawRealtimeData value from four separate string-keyed snapshot maps, handing each map
 * on as received without merging, filtering or looking up any key.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.feature.inventory.view.incomestatement.InventoryIncomeStatementViewModel.PriceReference
import com.privovio.publicfeature.feature.inventory.view.incomestatement.InventoryIncomeStatementViewModel.RawRealtimeData
import com.privovio.publicfeature.feature.inventory.view.incomestatement.InventoryIncomeStatementViewModel.RealtimeTick

/**
 * Bundles the two tick maps and the two price-reference maps into one [RawRealtimeData] (no side effects).
 */
private class RawRealtimeCombiner {

    suspend operator fun invoke(
        tickFirstSnapshot: Map<String, RealtimeTick>,
        tickSecondSnapshot: Map<String, RealtimeTick>,
        referenceFirstSnapshot: Map<String, PriceReference>,
        referenceSecondSnapshot: Map<String, PriceReference>
    ): RawRealtimeData {
        // Arguments are passed by position, so their order must match RawRealtimeData's
        // constructor; swapping the first and second snapshot of the same kind would still compile
        // because their types agree.
        return RawRealtimeData(
            tickFirstSnapshot,
            tickSecondSnapshot,
            referenceFirstSnapshot,
            referenceSecondSnapshot
        )
    }
}
