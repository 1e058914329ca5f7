/*
 * Pushes the view model's volume option into the fragment's volume input, and calls it only when
 * the option changes.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * 处理股数输入变更
 */
class VolumeInputObserver(private val fragment: PocketRegularOrderFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // distinctUntilChanged compares with equals, so states with an equal option cause no
        // update; collectLatest restarts the block for each newer option.
        fragment.viewModel.state.map { it.volumeOption }
            .distinctUntilChanged()
            .collectLatest { volumeInput ->
                fragment.updateVolumeInput(volumeInput)
            }
    }
}
