/*
 * Holds an item index and forwards it to the remove callback each time it is invoked.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

internal class RemoveImageAction2(
    private val onRemoveImage: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onRemoveImage(index)
    }
}
