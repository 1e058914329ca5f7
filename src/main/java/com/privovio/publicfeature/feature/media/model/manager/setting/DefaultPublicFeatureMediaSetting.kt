/*
 * Implements the media settings by keeping the mini player show type in memory and passing the x
 * and y positions straight through to the injected shared preferences, so only the positions are
 * stored there.
 */
package com.privovio.publicfeature.feature.media.model.manager.setting

import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences

class DefaultPublicFeatureMediaSetting(
    private val insecuritySharedPreferences: InsecuritySharedPreferences
) : PublicFeatureMediaSetting {
    /**
     * Held only in this object, so it goes back to FloatingOnAll each time a new instance is
     * created.
     */
    override var miniPlayerShowType: MiniPlayerShowType = MiniPlayerShowType.FloatingOnAll
    override var miniPlayerXPositionWithDp: Float
        get() = insecuritySharedPreferences.miniPlayerXPositionWithDp
        set(value) {
            insecuritySharedPreferences.miniPlayerXPositionWithDp = value
        }
    override var miniPlayerYPositionWithDp: Float
        get() = insecuritySharedPreferences.miniPlayerYPositionWithDp
        set(value) {
            insecuritySharedPreferences.miniPlayerYPositionWithDp = value
        }
}
