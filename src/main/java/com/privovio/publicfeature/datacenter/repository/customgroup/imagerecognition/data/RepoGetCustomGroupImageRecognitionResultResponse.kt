/*
 * Combines the mapped recognition status, an optional message and the recognized stocks; the list
 * cannot be null but may be empty.
 */
package com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data

data class RepoGetCustomGroupImageRecognitionResultResponse(
    val status: RepoCustomGroupImageRecognitionStatus,
    val message: String?,
    val stocks: List<RepoCustomGroupImageRecognizedStock>,
)
