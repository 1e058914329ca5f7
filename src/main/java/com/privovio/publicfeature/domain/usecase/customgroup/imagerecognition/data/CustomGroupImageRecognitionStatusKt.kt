@file:JvmName("CustomGroupImageRecognitionStatusKt")

package com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.data

import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data.RepoCustomGroupImageRecognitionStatus

/**
 * This `when` has no else branch, so adding a repository status stops compilation here until it is
 * mapped.
 */
fun RepoCustomGroupImageRecognitionStatus.toCustomGroupImageRecognitionStatus() =
  when (this) {
    is RepoCustomGroupImageRecognitionStatus.Pending -> CustomGroupImageRecognitionStatus.Pending
    is RepoCustomGroupImageRecognitionStatus.Success -> CustomGroupImageRecognitionStatus.Success
    is RepoCustomGroupImageRecognitionStatus.Failed -> CustomGroupImageRecognitionStatus.Failed
    is RepoCustomGroupImageRecognitionStatus.Expired -> CustomGroupImageRecognitionStatus.Expired
  }
