/*
 * A sealed set of two stateless actions, so a when over it needs no else branch.
 */
package com.privovio.publicfeature.feature.customgroup.view.imagerecognition.dialog.data

sealed class CustomGroupImageRecognitionDialogUiAction {
    data object DismissAndClosePage: CustomGroupImageRecognitionDialogUiAction()
    data object DismissAndReSelectImage: CustomGroupImageRecognitionDialogUiAction()
}
