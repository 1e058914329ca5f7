/*
 * Renders one upload-image grid cell by looking up the item at the given index and choosing a
 * composable from its state. Each composable's callbacks are wrapped so the parent receives the
 * cell's index rather than the item. Items and callbacks are fixed when the object is built, so a
 * new list needs a new instance.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUploadImage

internal class ImageRecognitionUploadItemContent(
    private val items: List<ImageRecognitionUploadImage>,
    private val onLoadingImageFinished: (Int) -> Unit,
    private val onBrowseImage: (Int) -> Unit,
    private val onRemoveImage: (Int) -> Unit,
    private val onReUploadImage: (Int) -> Unit
) {

    @Composable
    operator fun invoke(lazyGridScope: LazyItemScope, index: Int) {
        // The index must fall within items or the list access throws, so the grid's item count
        // must match this list.
        val item = items[index]
        // Every branch captures the index in new lambdas, so each callback reports the position
        // the cell had when it was composed.
        when (item.state) {
            ImageRecognitionUploadImage.State.Loading -> {
                ImageRecognitionUploadImageLoadingImage {
                    onLoadingImageFinished(index)
                }
            }
            ImageRecognitionUploadImage.State.Loaded -> {
                ImageRecognitionUploadImageLoadedImage(path = item.imagePath,
                    onBrowseImage = { onBrowseImage(index) },
                    onRemoveImage = { onRemoveImage(index) })
            }
            ImageRecognitionUploadImage.State.RecognitionSuccess -> {
                ImageRecognitionUploadImageRecognitionSuccessImage(path = item.imagePath,
                    onBrowseImage = { onBrowseImage(index) },
                    onRemoveImage = { onRemoveImage(index) })
            }
            ImageRecognitionUploadImage.State.RecognitionFailure -> {
                // Failure cells only offer re-upload here, and browse and remove are not passed to
                // them.
                ImageRecognitionUploadImageRecognitionFailureImage(path = item.imagePath) {
                    onReUploadImage(index)
                }
            }
        }
    }
}
