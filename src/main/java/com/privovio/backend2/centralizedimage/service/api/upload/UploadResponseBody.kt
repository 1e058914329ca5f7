package com.privovio.backend2.centralizedimage.service.api.upload

import com.google.gson.annotations.SerializedName

/**
 * Where the uploaded image can be read.
 */
data class UploadResponseBody(
    @SerializedName("url")
    val url: String?
)
