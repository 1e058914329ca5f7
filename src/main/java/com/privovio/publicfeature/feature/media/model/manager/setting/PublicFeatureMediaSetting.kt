package com.privovio.publicfeature.feature.media.model.manager.setting

/**
 * Implementations choose what to persist; the default one stores only the two positions.
 */
interface PublicFeatureMediaSetting {

    /**
     * Config for set MiniPlayer will shown on which page
     */
    var miniPlayerShowType: MiniPlayerShowType

    /**
     * Local saved MiniPlayer x position
     */
    var miniPlayerXPositionWithDp: Float

    /**
     * Local saved MiniPlayer y position
     */
    var miniPlayerYPositionWithDp: Float

}
