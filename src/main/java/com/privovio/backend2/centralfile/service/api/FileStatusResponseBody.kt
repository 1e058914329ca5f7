/*
 * Holds the upload status Gson parses; null when absent or unrecognised.
 */
package com.privovio.backend2.centralfile.service.api

import com.google.gson.annotations.SerializedName

data class FileStatusResponseBody(
    @SerializedName(value = "status")
    val status: DocumentUploadStatus?
)
