package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.VolumeOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn

internal class VolumeOptionFlow(
    private val viewModel: VirtualTradeOrderViewModel,
    private val scope: CoroutineScope
) : suspend (FlowCollector<VolumeOption>, ShareOption) -> Unit {
    override suspend fun invoke(request: FlowCollector<VolumeOption>, shareOption: ShareOption) {
        // The starting volume is one lot for board lot and one share for odd lot.
        val originShareCount: VolumeOption = when (shareOption) {
            ShareOption.BoardLot -> VolumeOption.BoardLot(value = 1L)
            ShareOption.OddLot -> VolumeOption.OddLot(value = 1L)
        }
        // Each action is received by only one collector of the channel and folded into the running
        // volume. stateIn replays the latest value and drops repeats equal to it.
        // The state flow shares in a child scope of scope, cancelled when collecting stops.
        val sharingScope = scope + Job(scope.coroutineContext[Job])
        val volumeOptionFlow: Flow<VolumeOption> = viewModel.volumeActionChannel.receiveAsFlow()
            .scan(originShareCount, VolumeOptionScan())
            .stateIn(
                scope = sharingScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = originShareCount
            )
        // This call suspends for as long as the state flow is collected; it does not complete by
        // itself.
        try {
            request.emitAll(volumeOptionFlow)
        } finally {
            sharingScope.cancel()
        }
    }
}
