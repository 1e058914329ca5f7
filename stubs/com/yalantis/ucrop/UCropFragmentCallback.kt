/*
 * Stand-in for uCrop 2.2.2's UCropFragmentCallback (only JitPack serves 2.2.2; Maven Central has 2.2.0, which
 * lacks the fragment): the host of a UCropFragment hears of its progress and its result.
 */
package com.yalantis.ucrop

interface UCropFragmentCallback {
    fun loadingProgress(showLoader: Boolean)

    fun onCropFinish(result: UCropFragment.UCropResult)
}
