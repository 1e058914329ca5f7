/*
 * Pairs a recognized stock's id with a display name that may be null.
 */
package com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data

data class RepoCustomGroupImageRecognizedStock(
    val stockId: String,
    val name: String?,
)
