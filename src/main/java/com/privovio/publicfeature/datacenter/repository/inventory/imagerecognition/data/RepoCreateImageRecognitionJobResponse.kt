/*
 * One created recognition job with its broker identifiers; every field may be null.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.data

data class RepoCreateImageRecognitionJobResponse(
    val jobId: String?,
    val brokerId: String?,
    val brokerShortName: String?,
    val subBrokerId: String?,
)
