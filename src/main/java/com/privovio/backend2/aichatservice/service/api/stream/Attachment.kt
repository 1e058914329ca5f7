/*
 * Gson maps snake_case JSON keys onto this attachment's camelCase fields, all nullable.
 */
package com.privovio.backend2.aichatservice.service.api.stream

import com.google.gson.annotations.SerializedName

/**
 * URL, inline data and file ID are separate optional fields; metadata takes any string-keyed JSON
 * object.
 */
data class Attachment(
    @SerializedName("type")
    val type: String?,
    @SerializedName("source_type")
    val sourceType: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("data")
    val data: String?,
    @SerializedName("file_id")
    val fileId: String?,
    @SerializedName("mime_type")
    val mimeType: String?,
    @SerializedName("filename")
    val filename: String?,
    @SerializedName("metadata")
    val metadata: Map<String, Any>?
)
