/*
 * Reports one chat's generation state, answer text, type and unusual message.
 */
package com.privovio.forum.core.repositories.aichat.dto

interface GenerationStatusDTO {
    fun chatId(): String
    fun state(): String
    fun answer(): String
    fun type(): String
    fun unusualMessage(): String
}
