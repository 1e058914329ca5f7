/*
 * Defines the domain-side status of image recognition and maps the repository status onto it
 * one-to-one, so domain callers work without the repository type.
 */
package com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.data

import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data.RepoCustomGroupImageRecognitionStatus

sealed class CustomGroupImageRecognitionStatus {
  data object Pending : CustomGroupImageRecognitionStatus()
  data object Success : CustomGroupImageRecognitionStatus()
  data object Failed : CustomGroupImageRecognitionStatus()
  data object Expired : CustomGroupImageRecognitionStatus()
}

/**
 * This when is an expression with no else branch, so it has to cover every repository status
 * subtype, and a new subtype there needs a matching case here.
 */
fun RepoCustomGroupImageRecognitionStatus.toCustomGroupImageRecognitionStatus() =
  when (this) {
    is RepoCustomGroupImageRecognitionStatus.Pending -> CustomGroupImageRecognitionStatus.Pending
    is RepoCustomGroupImageRecognitionStatus.Success -> CustomGroupImageRecognitionStatus.Success
    is RepoCustomGroupImageRecognitionStatus.Failed -> CustomGroupImageRecognitionStatus.Failed
    is RepoCustomGroupImageRecognitionStatus.Expired -> CustomGroupImageRecognitionStatus.Expired
  }
