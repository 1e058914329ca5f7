/*
 * Defines the three upload states of a document, which Gson maps to the wire names uploading,
 * success and uploadFailed.
 */
package com.privovio.backend2.centralfile.service.api

import com.google.gson.annotations.SerializedName

enum class DocumentUploadStatus {
    /**
     * 上傳中
     */
    @SerializedName(value = "uploading")
    UPLOADING,

    /**
     * 上傳成功
     */
    @SerializedName(value = "success")
    SUCCESS,

    /**
     * 上傳失敗
     */
    @SerializedName(value = "uploadFailed")
    UPLOAD_FAILED
}
