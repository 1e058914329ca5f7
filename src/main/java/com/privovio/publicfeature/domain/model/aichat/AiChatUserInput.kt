/*
 * A user chat message: text plus an optional image URL, null by default.
 */
package com.privovio.publicfeature.domain.model.aichat

data class AiChatUserInput(val text: String, val imageUrl: String? = null)
