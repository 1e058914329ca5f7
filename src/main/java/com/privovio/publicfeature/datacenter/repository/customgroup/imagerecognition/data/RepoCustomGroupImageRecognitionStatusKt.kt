@file:JvmName("RepoCustomGroupImageRecognitionStatusKt")

package com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data

import com.privovio.backend2.imageanalysis.service.api.getimagerecognitionresultbyjobid.GetImageRecognitionResultByJobIdResponseBody

/**
 * The when has no else branch, so a new backend Status value will not compile until it is mapped
 * here.
 */
internal fun GetImageRecognitionResultByJobIdResponseBody.Status?.toRepoCustomGroupImageRecognitionStatus(): RepoCustomGroupImageRecognitionStatus {
    return when (this) {
        // A missing status counts as Failed, not Pending, so callers never get null.
        null -> RepoCustomGroupImageRecognitionStatus.Failed
        GetImageRecognitionResultByJobIdResponseBody.Status.Pending -> RepoCustomGroupImageRecognitionStatus.Pending
        GetImageRecognitionResultByJobIdResponseBody.Status.Success -> RepoCustomGroupImageRecognitionStatus.Success
        GetImageRecognitionResultByJobIdResponseBody.Status.Failed -> RepoCustomGroupImageRecognitionStatus.Failed
        GetImageRecognitionResultByJobIdResponseBody.Status.Expired -> RepoCustomGroupImageRecognitionStatus.Expired
    }
}
