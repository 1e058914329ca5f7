/*
 * Holds a download url and guide text read from JSON by Gson, both nullable.
 */
package com.privovio.backend2.agora.service.api.external

import com.google.gson.annotations.SerializedName

data class DownloadInfo(
    @SerializedName("url") val url: String?,
    @SerializedName("guideText") val guideText: String?,
)
