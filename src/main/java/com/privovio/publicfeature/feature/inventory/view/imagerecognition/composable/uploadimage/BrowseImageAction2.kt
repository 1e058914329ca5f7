/*
 * Holds an item index and forwards it to the browse callback each time it is invoked.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

internal class BrowseImageAction2(
    private val onBrowseImage: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onBrowseImage(index)
    }
}
