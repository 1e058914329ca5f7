/*
 * Keeps a single composable lambda in an object, so every reference reuses the same instance, and
 * whatever the view shows comes from its own defaults.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUploadImageInformation

/**
 * Draws ImageRecognitionUploadImageInformation called with no arguments.
 */
internal object ImageRecognitionUploadImageInformationExample {
  val defaultUploadImageInformation: @Composable () -> Unit = @Composable {
    ImageRecognitionUploadImageInformation()
  }
}
