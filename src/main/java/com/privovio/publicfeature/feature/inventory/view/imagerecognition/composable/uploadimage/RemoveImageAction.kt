/*
 * Captures an item index and passes it to the remove callback when invoked.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

internal class RemoveImageAction(
    private val onRemoveImage: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onRemoveImage(index)
    }
}
