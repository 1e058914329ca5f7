/*
 * Describes which dialog is showing as singleton states; None means no dialog, and the other four
 * cover an upload limit and three failure cases.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data

sealed class CustomGroupImageRecognitionDialogType {
    data object None : CustomGroupImageRecognitionDialogType()
    data object ReachUploadLimit : CustomGroupImageRecognitionDialogType()
    data object ImageValidationFailed : CustomGroupImageRecognitionDialogType()
    data object RecognitionFailed : CustomGroupImageRecognitionDialogType()
    data object UploadFailed : CustomGroupImageRecognitionDialogType()
}
