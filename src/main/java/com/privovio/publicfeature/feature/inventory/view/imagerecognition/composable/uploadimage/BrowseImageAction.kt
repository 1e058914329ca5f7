/*
 * Captures an item index and passes it to the browse callback when invoked.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

internal class BrowseImageAction(
    private val onBrowseImage: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onBrowseImage(index)
    }
}
