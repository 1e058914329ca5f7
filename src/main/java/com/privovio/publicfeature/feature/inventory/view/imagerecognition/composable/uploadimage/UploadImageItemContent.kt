/*
 * Renders one row of the upload-image list, picking a child composable by that row's recognition
 * state. The class holds the image list and four callbacks that each take a row index. invoke
 * receives a lazy-item scope and an index. It wraps each needed callback in a remembered
 * zero-argument lambda bound to that index. Child composables get these callbacks and report which
 * row was acted on without knowing its position.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUploadImage

/**
 * 上傳圖片項目的內容
 *
 * @property items 上傳圖片列表
 * @property onLoadingImageFinished 圖片載入完成時，以項目索引回呼
 */
internal class UploadImageItemContent(
    private val items: List<ImageRecognitionUploadImage>,
    private val onLoadingImageFinished: (Int) -> Unit,
    private val onBrowseImage: (Int) -> Unit,
    private val onRemoveImage: (Int) -> Unit,
    private val onReUploadImage: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException; for example, index 3 on a
        // three-item list.
        val currentItem = items[index]
        // Only the Loading branch ignores imagePath; the other three branches pass it to their
        // child.
        when (currentItem.state) {
            ImageRecognitionUploadImage.State.Loading -> {
                // Keyed on both the callback and the index, so the lambda is rebuilt only when
                // either changes; for example, row 2 keeps calling onLoadingImageFinished(2)
                // across recompositions.
                val onFinished = remember(onLoadingImageFinished, index) {
                    { onLoadingImageFinished(index) }
                }

                ImageRecognitionUploadImageLoadingImage(onFinished)
            }

            ImageRecognitionUploadImage.State.Loaded -> {
                val imageUrl = currentItem.imagePath
                val onBrowse = remember(onBrowseImage, index) {
                    { onBrowseImage(index) }
                }
                val onRemove = remember(onRemoveImage, index) {
                    { onRemoveImage(index) }
                }

                ImageRecognitionUploadImageLoadedImage(
                    imageUrl,
                    onBrowse,
                    onRemove
                )
            }

            ImageRecognitionUploadImage.State.RecognitionSuccess -> {
                val imageUrl = currentItem.imagePath
                // Same keyed wrapping as the Loaded branch; only the child composable differs.
                val onBrowse = remember(onBrowseImage, index) {
                    { onBrowseImage(index) }
                }
                val onRemove = remember(onRemoveImage, index) {
                    { onRemoveImage(index) }
                }

                ImageRecognitionUploadImageRecognitionSuccessImage(
                    imageUrl,
                    onBrowse,
                    onRemove
                )
            }

            ImageRecognitionUploadImage.State.RecognitionFailure -> {
                val imageUrl = currentItem.imagePath
                // Failed rows get only a re-upload callback, with no browse or remove action.
                val onReUpload = remember(onReUploadImage, index) {
                    { onReUploadImage(index) }
                }

                ImageRecognitionUploadImageRecognitionFailureImage(
                    imageUrl,
                    onReUpload
                )
            }
        }
    }
}
