/*
 * Holds the file URL Gson parses; null when the response omits it.
 */
package com.privovio.backend2.centralfile.service.api

import com.google.gson.annotations.SerializedName

data class FileUrlResponseBody(
    @SerializedName(value = "url")
    val url: String?
)
