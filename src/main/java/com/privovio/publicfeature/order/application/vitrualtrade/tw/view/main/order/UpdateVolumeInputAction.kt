/*
 * Hands a VolumeOption to the fragment's updateVolumeInput through a suspend invoke, so a method
 * reference to it fits as a flow collector.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.feature.order.data.VolumeOption

internal class UpdateVolumeInputAction(
    private val fragment: VirtualTradeOrderFragment
) {
    suspend operator fun invoke(
        volumeOption: VolumeOption
    ) {
        fragment.updateVolumeInput(volumeOption)
    }
}
