/*
 * Wraps the jobId string used to request a recognition result.
 */
package com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data

data class RepoGetCustomGroupImageRecognitionResultRequest(
    val jobId: String,
)
