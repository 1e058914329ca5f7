/*
 * Builds a JSON request via Gson: message and supervisorName are required, while attachments
 * default to an empty list and questionId to 0.
 */
package com.privovio.backend2.aichatservice.service.api.stream

import com.google.gson.annotations.SerializedName

data class CreateStreamingMessagesTaskRequestBody(
    @SerializedName("message")
    val message: String,
    @SerializedName("supervisorName")
    val supervisorName: String,
    @SerializedName("attachments")
    val attachments: List<Attachment> = emptyList(),
    @SerializedName("questionId")
    val questionId: Int = 0,
)
