/*
 * Captures an item index and reports it to the loading-finished callback whenever this action
 * runs.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

internal class OnLoadingImageFinishedAction(
    private val onLoadingImageFinished: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onLoadingImageFinished(index)
    }
}
