/*
 * Converts chat attachments between this repository model and the backend stream Attachment. Image
 * is the only subclass: imageUrl builds one from a URL, toRepoAttachment maps backend attachments
 * typed "image" and drops the rest, and toBackend2Attachment copies each field back.
 */
package com.privovio.publicfeature.datacenter.repository.aichat.message.data

import com.privovio.backend2.aichatservice.service.api.stream.Attachment

/**
 * Attachment of an AI chat message.
 */
sealed class RepoAiChatAttachment {
    /**
     * Each subclass fixes type itself rather than taking it from callers; Image always reports
     * "image".
     */
    abstract val type: String?
    abstract val sourceType: String?
    abstract val url: String?
    abstract val data: String?
    abstract val fileId: String?
    abstract val mimeType: String?
    abstract val filename: String?
    abstract val metadata: Map<String, Any>?

    data class Image(
        override val sourceType: String?,
        override val url: String? = null,
        override val data: String? = null,
        override val fileId: String? = null,
        override val mimeType: String? = null,
        override val filename: String? = null,
        override val metadata: Map<String, Any>? = null,
    ) : RepoAiChatAttachment() {
        override val type: String = "image"
    }

    companion object {
        /**
         * @param url 透過網址組合的 [Image]
         */
        fun imageUrl(
            url: String
        ) = Image(
            sourceType = "url",
            url = url
        )

        /**
         * Any other type, null included, yields null, so callers must expect attachments to be
         * dropped.
         */
        internal fun Attachment.toRepoAttachment(): RepoAiChatAttachment? = when(type) {
            "image" -> {
                Image(
                    sourceType = sourceType,
                    url = url,
                    data = data,
                    fileId = fileId,
                    mimeType = mimeType,
                    filename = filename,
                    metadata = metadata,
                )
            }
            else -> null
        }


        /**
         * Since Image's type is "image", an Image sent this way maps back to an Image through
         * toRepoAttachment.
         */
        internal fun RepoAiChatAttachment.toBackend2Attachment() = Attachment(
            type = type,
            sourceType = sourceType,
            url = url,
            data = data,
            fileId = fileId,
            mimeType = mimeType,
            filename = filename,
            metadata = metadata,
        )
    }
}
