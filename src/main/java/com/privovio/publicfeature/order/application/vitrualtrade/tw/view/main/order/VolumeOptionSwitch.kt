/*
 * Builds the volume selection stream for the chosen lot type and pipes it into the caller's
 * collector, suspending until cancelled.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.VolumeOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn

internal class VolumeOptionSwitch(
    private val viewModel: VirtualTradeOrderViewModel,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke(value: ShareOption, downstream: FlowCollector<Any>) {
        // Each lot type starts at a volume of one; for example, OddLot gives
        // VolumeOption.OddLot(1L).
        val defaultOption = when (value) {
            ShareOption.BoardLot -> VolumeOption.BoardLot(1L)
            ShareOption.OddLot -> VolumeOption.OddLot(1L)
        }
        // VolumeOptionScan folds channel actions onto the default. stateIn exposes the default at
        // once and stops upstream work while nothing collects. Each call creates a new StateFlow
        // in a child scope of scope, cancelled when the downstream stops collecting.
        val sharingScope = scope + Job(scope.coroutineContext[Job])
        viewModel.volumeActionChannel
            .receiveAsFlow()
            .scan(defaultOption, VolumeOptionScan())
            .stateIn(
                sharingScope,
                SharingStarted.WhileSubscribed(),
                defaultOption
            )
            .also { try { downstream.emitAll(it) } finally { sharingScope.cancel() } }
    }
}
