/*
 * Captures an item index and passes it to the re-upload callback when invoked.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

internal class ReUploadImageAction(
    private val onReUploadImage: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onReUploadImage(index)
    }
}
