/*
 * One suggested question, identified by an ID and holding its text.
 */
package com.privovio.forum.core.repositories.aichat.dto

interface AiChatSuggestionDTO {
    fun id(): String
    fun content(): String
}
