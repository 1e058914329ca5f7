/*
 * Wraps the local image File that is uploaded for recognition.
 */
package com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.data

import java.io.File

data class RepoUploadCustomGroupImageRequest(
    val imageFile: File,
)
