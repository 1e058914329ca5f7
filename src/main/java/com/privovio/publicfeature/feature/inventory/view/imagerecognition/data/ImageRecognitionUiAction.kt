/*
 * Lists the user actions of the image recognition screen as one sealed hierarchy, so a `when` over
 * it can cover every case. Image actions point to an image by its list index, and several actions
 * also carry a brokerId.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.data

sealed class ImageRecognitionUiAction{
    data class AddImage(val brokerId:String): ImageRecognitionUiAction()
    data class RemoveImage(val index:Int, val brokerId:String): ImageRecognitionUiAction()
    data class BrowseImage(val index:Int): ImageRecognitionUiAction()
    data class ReUploadImage(val index:Int): ImageRecognitionUiAction()
    data class StartAnalysis(val brokerId:String, val analysisCount:Int): ImageRecognitionUiAction()
    /**
     * Pairs the edited field and its new text with the item and the result state it belongs to.
     */
    data class ChangeRecognitionItemValue(
        val item: ImageRecognitionResultItem,
        val field: ImageRecognitionRecognitionResultField,
        val value: String,
        val state: ImageRecognitionResultState,
    ): ImageRecognitionUiAction()
    data class ChangeRecognitionItemStoreState(
        val brokerId:String,
        val item: ImageRecognitionResultItem,
        val state: ImageRecognitionResultState,
    ): ImageRecognitionUiAction()
    data class ImageLoaded(val index: Int):ImageRecognitionUiAction()
    data class Feedback(val brokerId:String): ImageRecognitionUiAction()
    data class StoreRecognitionResult(
        val brokerId:String,
        val recognitionResult: ImageRecognitionResult
    ): ImageRecognitionUiAction()
    /**
     * Has no payload, so one shared instance stands for every dispatch.
     */
    data object SavePartialResult : ImageRecognitionUiAction()

    data object SellDescriptionClicked : ImageRecognitionUiAction()
}
