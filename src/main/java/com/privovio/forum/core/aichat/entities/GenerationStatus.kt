package com.privovio.forum.core.aichat.entities

/**
 * Status of a generation.
 */
interface GenerationStatus {
    /** Chat ID this generation belongs to. */
    val chatId: String
    /** Generation state. */
    val state: String
    /** Generated answer. */
    val answer: String
    /** Result type. */
    val type: String
    /** Unusual message. */
    val unusualMessage: String
}
