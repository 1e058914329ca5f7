/*
 * Wraps a jobId string, the same field the result request takes.
 */
package com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data

data class RepoUploadCustomGroupImageResponse(
    val jobId: String,
)
