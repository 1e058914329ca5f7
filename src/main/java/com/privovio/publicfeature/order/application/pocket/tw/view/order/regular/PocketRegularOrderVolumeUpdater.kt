/*
 * Applies a VolumeOption to the fragment by passing it to updateVolumeInput.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.VolumeOption

/**
 * 將 [VolumeOption] 的設定套用到畫面上
 */
class PocketRegularOrderVolumeUpdater(
    private val fragment: PocketRegularOrderFragment
) {

    /**
     * Only the volume input is updated here; no other control is touched.
     */
    suspend operator fun invoke(option: VolumeOption) {
        // volume
        fragment.updateVolumeInput(volumeOption = option)
    }
}
