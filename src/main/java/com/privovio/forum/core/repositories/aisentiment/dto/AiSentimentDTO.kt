/*
 * Read-only view of an AI sentiment result, exposing its integer score.
 */
package com.privovio.forum.core.repositories.aisentiment.dto

interface AiSentimentDTO {
    fun sentimentScore(): Int
}
