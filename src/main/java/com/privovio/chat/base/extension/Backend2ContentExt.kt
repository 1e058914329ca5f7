/*
 * Maps a backend history-message Content to the chat model's Content, handling Text, Image,
 * Sticker, Reply, Empty, Reload, Delete and Exception. Fields are read into locals for smart
 * casting. A model value is built only when every required field is non-null; otherwise the branch
 * yields null. A null receiver or an unlisted subtype falls through to else and also yields null.
 */
package com.privovio.chat.base.extension

import com.privovio.backend2.chat.service.api.gethistorymessage.response.Content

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
            // Both URLs and both dimensions must be present; any one missing drops the whole image
            // to null.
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
        is Content.Reply -> {
            // Only replies that wrap Text are mapped. If the nested content is an Image, safeText
            // is null and the branch returns null.
            val safeText = content as? Content.Text
            val textContent = safeText?.text
            val safeId = destination
            val safeType = type
            // textContent is checked as well, because a Text with null text can't build the
            // model's Text.
            return if (safeText != null && textContent != null && safeId != null && safeType != null) {
                // The nested text is rebuilt here as a model Text directly, not through a
                // recursive asChatContent call.
                com.privovio.chat.base.model.variable.Content.Reply.Text(
                    destination = safeId,
                    type = safeType,
                    content = com.privovio.chat.base.model.variable.Content.Text(
                        text = textContent
                    )
                )
            } else {
                null
            }
        }
        // Empty is matched by equality, so it maps without any field checks.
        Content.Empty -> {
            com.privovio.chat.base.model.variable.Content.Empty
        }
        is Content.Reload -> {
            val safeOriginalReason = originalReason
            return if (safeOriginalReason != null) {
                com.privovio.chat.base.model.variable.Content.Reload(originalReason = safeOriginalReason)
            } else {
                return null
            }
        }
        is Content.Delete -> {
            val safeMessageId = messageId
            if (safeMessageId != null) {
                // Delete needs only the message id, and this value flows out as the result of the
                // when expression.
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
