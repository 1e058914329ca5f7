/*
 * Tracks whether an image is being re-uploaded and, if so, which one.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.data

sealed class ImageRecognitionReUploadImageState {
    data object None : ImageRecognitionReUploadImageState()
    data class ReUploading(val index: Int) : ImageRecognitionReUploadImageState()
}
