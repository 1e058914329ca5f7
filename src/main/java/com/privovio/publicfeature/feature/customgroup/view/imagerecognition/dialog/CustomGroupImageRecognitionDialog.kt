/*
 * Picks which dialog to show from the screen state's dialogType and turns each dialog's button
 * callbacks into a CustomGroupImageRecognitionDialogUiAction passed to onUiAction. Dismissing or
 * cancelling reports DismissAndClosePage, and re-uploading reports DismissAndReSelectImage. The
 * function keeps no state, so a dialog stays shown for as long as the caller leaves dialogType
 * unchanged.
 */
package com.privovio.publicfeature.feature.customgroup.view.imagerecognition.dialog

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionDialogType
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiState
import com.privovio.publicfeature.feature.customgroup.view.imagerecognition.dialog.data.CustomGroupImageRecognitionDialogUiAction

/**
 * 自選股圖片辨識對話框
 * 根據 dialogType 顯示不同的對話框內容
 */
@Composable
internal fun CustomGroupImageRecognitionDialog(
    uiState: CustomGroupImageRecognitionUiState,
    onUiAction: (CustomGroupImageRecognitionDialogUiAction) -> Unit
) {
    when (uiState.dialogType) {
        // Nothing is composed for this type.
        CustomGroupImageRecognitionDialogType.None -> {
            // 不顯示任何對話框
        }
        // Recognition failure is the only type with its own dialog.
        CustomGroupImageRecognitionDialogType.RecognitionFailed -> {
            CustomGroupImageRecognitionFailedDialog(
                onDismiss = {
                    onUiAction(CustomGroupImageRecognitionDialogUiAction.DismissAndClosePage)
                },
                onReUpload = {
                    onUiAction(CustomGroupImageRecognitionDialogUiAction.DismissAndReSelectImage)
                }
            )
        }
        // These three failure types share one dialog and the same two actions, so the reported
        // action does not tell the caller which failure occurred.
        CustomGroupImageRecognitionDialogType.ImageValidationFailed,
        CustomGroupImageRecognitionDialogType.ReachUploadLimit,
        CustomGroupImageRecognitionDialogType.UploadFailed -> {
            CustomGroupImageRecognitionUploadFailedDialog(
                onDismiss = {
                    onUiAction(CustomGroupImageRecognitionDialogUiAction.DismissAndClosePage)
                },
                onReUpload = {
                    onUiAction(CustomGroupImageRecognitionDialogUiAction.DismissAndReSelectImage)
                }
            )
        }
    }
}
