/*
 * Defines four repository-level recognition outcomes as singleton objects, and maps the nullable
 * backend result status onto them through an extension function.
 */
package com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data

import com.privovio.backend2.imageanalysis.service.api.getimagerecognitionresultbyjobid.GetImageRecognitionResultByJobIdResponseBody

sealed class RepoCustomGroupImageRecognitionStatus {

    /**
     * 成功.
     */
    data object Success : RepoCustomGroupImageRecognitionStatus()

    /**
     * 失敗.
     */
    data object Failed : RepoCustomGroupImageRecognitionStatus()

    /**
     * 結果正在計算中.
     */
    data object Pending : RepoCustomGroupImageRecognitionStatus()

    /**
     * 超過時效.
     */
    data object Expired : RepoCustomGroupImageRecognitionStatus()
}

/**
 * The when expression covers every backend status plus null, so adding a backend status stops
 * compilation until a branch is added here.
 */
internal fun GetImageRecognitionResultByJobIdResponseBody.Status?.toRepoCustomGroupImageRecognitionStatus(): RepoCustomGroupImageRecognitionStatus {
    return when (this) {
        // A missing status becomes Failed, so callers cannot tell it apart from an explicit
        // backend failure.
        null -> RepoCustomGroupImageRecognitionStatus.Failed
        GetImageRecognitionResultByJobIdResponseBody.Status.Pending -> RepoCustomGroupImageRecognitionStatus.Pending
        GetImageRecognitionResultByJobIdResponseBody.Status.Success -> RepoCustomGroupImageRecognitionStatus.Success
        GetImageRecognitionResultByJobIdResponseBody.Status.Failed -> RepoCustomGroupImageRecognitionStatus.Failed
        GetImageRecognitionResultByJobIdResponseBody.Status.Expired -> RepoCustomGroupImageRecognitionStatus.Expired
    }
}
