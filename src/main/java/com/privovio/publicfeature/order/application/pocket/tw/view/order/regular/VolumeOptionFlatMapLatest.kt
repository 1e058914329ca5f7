/*
 * Turns the view model's volume actions into a running volume state for one share option. The
 * volumeOptionScan reducer folds each action into the previous value, starting from one unit of
 * the matching lot type, and the resulting StateFlow is re-emitted here.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.VolumeOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn

@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun FlowCollector<VolumeOption>.emitVolumeOptions(
    option: ShareOption,
    viewModel: PocketRegularOrderViewModel,
    scope: CoroutineScope,
) {
    // Each share option starts from a volume of one unit.
    val initValue = when (option) {
        ShareOption.BoardLot -> VolumeOption.BoardLot(1L)
        ShareOption.OddLot -> VolumeOption.OddLot(1L)
    }

    // WhileSubscribed runs the upstream only while emitAll below collects, and initValue is shown
    // before any action arrives. A new StateFlow is built on every call.
    val sharingScope = scope + Job(scope.coroutineContext[Job])
    val state = viewModel.volumeActionChannel
        .receiveAsFlow()
        .scan(initial = initValue, volumeOptionScan())
        .stateIn(
            scope = sharingScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = initValue
        )

    // A StateFlow never completes, so this suspends until the collector is cancelled.
    try {
        emitAll(state)
    } finally {
        sharingScope.cancel()
    }
}
