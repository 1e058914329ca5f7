/*
 * Converts a backend history-message Content into the chat model's Content, with one when branch
 * per backend subtype. Each branch copies fields into locals so smart casts hold. It builds the
 * model value only when every field it needs is non-null, and yields null otherwise. A null
 * receiver, or any subtype with no branch here, reaches else and returns null, so callers must
 * handle a missing result.
 */
package com.privovio.chat.base

import com.privovio.backend2.chat.service.api.gethistorymessage.response.Content

/**
 * The nullable receiver lets callers pass a raw field straight in; a null Content matches no
 * branch and returns null.
 */
internal fun Content?.asChatContent(): com.privovio.chat.base.model.variable.Content? {
    return when (this) {
        is Content.Text -> {
            val textContent = text
            if (textContent != null) {
                com.privovio.chat.base.model.variable.Content.Text(text = textContent)
            } else {
                return null
            }
        }
        is Content.Image -> {
            val safeOriginalUrl = originalContentUrl
            val safePreviewUrl = previewImageUrl
            val safeWidth = width
            val safeHeight = height
            // All four fields are required: an Image with width 100 but no height becomes null
            // rather than a partial model.
            return if (safeOriginalUrl != null && safePreviewUrl != null && safeWidth != null && safeHeight != null) {
                com.privovio.chat.base.model.variable.Content.Image(
                    originalContentUrl = safeOriginalUrl,
                    previewImageUrl = safePreviewUrl,
                    width = safeWidth,
                    height = safeHeight
                )
            } else {
                null
            }
        }
        is Content.Sticker -> {
            val safePackageId = packageId
            val safeStickerId = stickerId
            return if (safePackageId != null && safeStickerId != null) {
                com.privovio.chat.base.model.variable.Content.Sticker(
                    packageId = safePackageId,
                    stickerId = safeStickerId
                )
            } else {
                null
            }
        }
        // Empty is matched by equality, not is, so it maps to the model's Empty with no field
        // checks.
        Content.Empty -> {
            com.privovio.chat.base.model.variable.Content.Empty
        }
        is Content.Reload -> {
            val safeOriginalReason = originalReason
            return if (safeOriginalReason != null) {
                // The backend's originalReason feeds the model's originReason parameter.
                com.privovio.chat.base.model.variable.Content.Reload(originReason = safeOriginalReason)
            } else {
                return null
            }
        }
        is Content.Delete -> {
            val safeMessageId = messageId
            if (safeMessageId != null) {
                com.privovio.chat.base.model.variable.Content.Delete(messageId = safeMessageId)
            } else {
                null
            }
        }
        is Content.Exception -> {
            val safeException = exception
            val safeOriginalMessage = originalMessage
            return if (safeException != null && safeOriginalMessage != null) {
                com.privovio.chat.base.model.variable.Content.Exception(
                    exception = safeException,
                    originalMessage = safeOriginalMessage
                )
            } else {
                null
            }
        }
        else -> return null
    }
}
