package com.privovio.backend2.imageanalysis.service.api.imageupload

import com.google.gson.annotations.SerializedName

/**
 * imageUpload 回應內容的資料
 *
 * @property urls 網址
 */
data class ImageUploadResponseBody(
    @SerializedName("urls") val urls: List<String>?
)
