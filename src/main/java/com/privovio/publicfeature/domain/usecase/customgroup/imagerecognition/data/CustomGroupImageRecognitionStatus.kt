package com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.data

/**
 * Sealed, so a `when` over these four states can stay exhaustive without an else branch.
 */
sealed class CustomGroupImageRecognitionStatus {
  data object Pending : CustomGroupImageRecognitionStatus()
  data object Success : CustomGroupImageRecognitionStatus()
  data object Failed : CustomGroupImageRecognitionStatus()
  data object Expired : CustomGroupImageRecognitionStatus()
}
