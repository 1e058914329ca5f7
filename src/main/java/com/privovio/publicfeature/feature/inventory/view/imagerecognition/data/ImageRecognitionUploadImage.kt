/*
 * Pairs an uploaded image path with one status from a closed set of four.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.data

data class ImageRecognitionUploadImage(
    val imagePath: String,
    val state: State
) {
    /**
     * Sealed with four objects, so a when over State can cover every case without an else branch.
     */
    sealed class State {
        data object Loading: State()
        data object Loaded : State()
        data object RecognitionFailure : State()
        data object RecognitionSuccess : State()
    }
}
