/*
 * Feeds each distinct volume option from the view model state to a VolumeOptionUpdater created
 * once per call for the same fragment.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class VolumeOptionObserver(private val fragment: VirtualTradeOrderFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.state
            .map { it.volumeOption }
            .distinctUntilChanged()
            .collectLatest(VolumeOptionUpdater(fragment))
    }
}
