package com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data

/**
 * A closed set of job states, so a when over it needs no else branch.
 */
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
