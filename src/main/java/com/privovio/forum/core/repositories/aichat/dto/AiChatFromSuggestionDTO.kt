/*
 * Carries one chosen suggestion ID together with the full list of IDs.
 */
package com.privovio.forum.core.repositories.aichat.dto

interface AiChatFromSuggestionDTO {
    fun selectedId(): String
    fun allIds(): List<String>
}
