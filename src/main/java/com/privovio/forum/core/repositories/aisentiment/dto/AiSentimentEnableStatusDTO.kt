/*
 * Read-only view of whether AI sentiment is enabled, as a boolean.
 */
package com.privovio.forum.core.repositories.aisentiment.dto

interface AiSentimentEnableStatusDTO {
    fun isEnabled(): Boolean
}
