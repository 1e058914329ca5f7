/*
 * Carries the job id whose recognition result should be fetched.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data

data class RepoGetImageRecognitionDataByJobIdRequest(
    val jobId: String
)
