/*
 * Defines every action the image recognition screen can request as one closed set of types, so a
 * handler matching them with a when expression must cover each case.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.data

import android.net.Uri

sealed class ImageRecognitionUiRequest {
    data class SetStep(val step: ImageRecognitionStep) : ImageRecognitionUiRequest()
    /**
     * Requests with no payload are data objects: each is one shared instance, with a readable
     * toString.
     */
    data object PickImage : ImageRecognitionUiRequest()
    data object AnalysisImage : ImageRecognitionUiRequest()
    data object ReUploadAllImage : ImageRecognitionUiRequest()
    data class RemoveImage(val index: Int) : ImageRecognitionUiRequest()
    data class AddImages(val imageUris: List<Uri>) : ImageRecognitionUiRequest()
    /**
     * The Uri is nullable, so this request can be sent without an image and its handler must cope
     * with null.
     */
    data class ReUploadImage(val imageUri: Uri?) : ImageRecognitionUiRequest()
    data class BrowseImage(val index: Int) : ImageRecognitionUiRequest()
    /**
     * As a data class, two edits with equal item, field, value and state are equal.
     */
    data class EditRecognitionItem(
        val item: ImageRecognitionResultItem,
        val field: ImageRecognitionRecognitionResultField,
        val value: String,
        val state: ImageRecognitionResultState,
    ) : ImageRecognitionUiRequest()

    data object ShowSellDescriptionDialog : ImageRecognitionUiRequest()
    data object ReUploadPartialImage : ImageRecognitionUiRequest()
    data object StoreRecognitionResult : ImageRecognitionUiRequest()
    data object CloseDialog : ImageRecognitionUiRequest()
    data object ClosePage : ImageRecognitionUiRequest()
    data class CloseClosePositionsDialog(val isNeedRedirect: Boolean) : ImageRecognitionUiRequest()
    data class ImageLoaded(val index: Int) : ImageRecognitionUiRequest()
    data class TryReUploadImage(val index: Int) : ImageRecognitionUiRequest()
}
