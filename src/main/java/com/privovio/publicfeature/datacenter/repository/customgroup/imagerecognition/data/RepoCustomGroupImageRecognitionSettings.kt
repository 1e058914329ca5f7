/*
 * Holds a single isEnabled flag for custom group image recognition.
 */
package com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data

data class RepoCustomGroupImageRecognitionSettings(
    val isEnabled: Boolean,
)
