/*
 * Acts as the stop side of a start/stop lifecycle effect and hands the inactive state to the view
 * model.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

// View 進入 onStop()/dispose() 狀態時將 View 標為未活躍。
internal class IncomeStatementStopOrDisposeResult(
    private val scope: LifecycleStartStopEffectScope,
    private val viewModel: InventoryIncomeStatementViewModel,
) : LifecycleStopOrDisposeEffectResult {
    /**
     * Runs on each stop and also on disposal, so the flag is cleared even when the composition
     * leaves without a stop.
     */
    override fun runStopOrDisposeEffect() {
        viewModel.setIsViewActive(isViewActive = false)
    }
}
