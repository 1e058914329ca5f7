package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

// Default item key provider: every item has no key
object NullItemKey : (Any?) -> Nothing? {
    /**
     * Returns null for any input, including null; the argument is ignored.
     */
    override fun invoke(item: Any?) = null
}
