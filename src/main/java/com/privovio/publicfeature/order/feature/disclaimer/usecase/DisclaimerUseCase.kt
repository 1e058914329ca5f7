package com.privovio.publicfeature.order.feature.disclaimer.usecase

import com.privovio.publicfeature.order.local.PocketSharedPreferences

class DisclaimerUseCase(private val pocketSharedPreferences: PocketSharedPreferences) {
    /**
     * Returns whether the disclaimer should pop up, and clears the flag so it only pops up once.
     */
    fun isNeedPopup(): Boolean {
        // Returns the value read before clearing, so the first call sees true and later calls
        // false until the flag is set again.
        return pocketSharedPreferences.isNeedPopupDisclaimer.also {
            if (it) {
                pocketSharedPreferences.isNeedPopupDisclaimer = false
            }
        }
    }

    fun getHasReadDisclaimer(): Boolean {
        return pocketSharedPreferences.hasReadDisclaimer
    }

    fun setHasReadDisclaimer(hasRead: Boolean) {
        pocketSharedPreferences.hasReadDisclaimer = hasRead
    }
}
